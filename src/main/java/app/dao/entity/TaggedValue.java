/*
 * Pairs an integer code with a message; the constructor's value argument becomes the message.
 */
package app.dao.entity;

public class TaggedValue {

    public int code;
    public String message;

    public TaggedValue(int code, String value) {
        this.code = code;
        this.message = value;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
