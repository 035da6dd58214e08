/*
 * Callback that receives the tapped send view and the entered comment text.
 */
package app.dialog2;

import android.view.View;

public interface CommentSubmitListener {
    void onSubmit(View view, String msg);
}
