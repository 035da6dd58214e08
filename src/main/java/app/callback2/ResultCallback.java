/*
 * Receives start, finish, success-with-result and failure notifications for work yielding T.
 */
package app.callback2;

public interface ResultCallback<T> {
    void onFailure(Throwable throwable);

    void onFinish();

    void onStart();

    void onSuccess(T result);
}
