/*
 * Opens or retargets a custom keyboard on the touched EditText when the finger lifts, and sets the
 * configured input type first.
 */
package app.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboard;

public class SafeKeyboardTouchListener implements View.OnTouchListener {

    public SafeKeyboard keyboard;

    public int inputType;

    public SafeKeyboardTouchListener(SafeKeyboard keyboard, int inputType) {
        this.keyboard = keyboard;
        this.inputType = inputType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (keyboard != null) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                keyboard.setInputType(inputType);
                if (!keyboard.isShowing()) {
                    // The cast requires this listener to be attached only to EditText views.
                    keyboard.showKeyboard((EditText) v);
                } else {
                    keyboard.updateEditText((EditText) v);
                }
            }
        }
        // Returns false so the event is not consumed and the view's own touch handling still runs.
        return false;
    }
}
