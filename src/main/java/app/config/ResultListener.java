/*
 * Callback reporting one of three outcomes: pass, violation or error.
 */
package app.config;

public interface ResultListener {
    void onPass(String success);

    void onViolation(String success, String failed);

    void onError(String success, String failed);
}
