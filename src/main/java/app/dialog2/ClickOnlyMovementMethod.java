/*
 * Movement method for link text that passes taps on clickable spans through but, by default,
 * swallows finger-move events. One shared instance is created on the first getInstance call and
 * reused after that.
 */
package app.dialog2;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * <p>仅响应点击事件的LinkMovementMethod，移动时不响应点击事件</p>
 */
public class ClickOnlyMovementMethod extends LinkMovementMethod {

    public static ClickOnlyMovementMethod instance;
    public static Object noCopySpan = new NoCopySpan.Concrete();

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickOnlyMovementMethod();
        }


        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // While moveEnabled is false, its default, a move is reported as handled and never reaches
        // LinkMovementMethod. Down and up events still go to it, so span clicks keep working.
        if (event.getAction() == MotionEvent.ACTION_MOVE && !moveEnabled) {
            return true;
        }


        return super.onTouchEvent(widget, buffer, event);
    }
    /**
     * 为true时移动事件交给父类处理，否则直接消费掉
     */
    public static boolean moveEnabled;

}
