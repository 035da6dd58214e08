/*
 * Carries a response code, a success flag and response text, plus status constants; US_INVALID is
 * a String, while the other two constants are ints.
 */
package app.dialog;

public class ApiResponse {

    // 状态码：200-成功, 500-失败，415-无效操作
    public static final int STATUS_SUCCESS = 200;
    public static final String US_INVALID = "415";
    public static final int SERVER_FAILED = 500;

    public int _responseCode;
    public boolean _success;
    public String _response;

    public boolean is_success() {
        return _success;
    }

    public void set_success(boolean _success) {
        this._success = _success;
    }

}
