package app.config;

/**
 * Callback that receives success and failure values as strings.
 */
public interface ResultListener {
    void onSingle(String success);

    void onFirst(String success, String failed);

    void onSecond(String success, String failed);
}
