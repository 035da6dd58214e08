package app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Countdown on a "get code" button: while it runs the button is disabled and shows the seconds
 * left; at the end (or onFinish called early) it is enabled again with its text and colour.
 */
public class SendCodeTimer extends CountDownTimer {

    private final Context context;
    private final TextView button;
    private final CharSequence finishText;
    private final int finishColorRes;

    public SendCodeTimer(Context context, TextView button, long millisInFuture, long countDownInterval,
                         CharSequence finishText, int finishColorRes) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
        this.finishText = finishText;
        this.finishColorRes = finishColorRes;
    }

    public SendCodeTimer(Context context, TextView button, long millisInFuture, long countDownInterval) {
        this(context, button, millisInFuture, countDownInterval, button.getText(), 0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        cancel();
        button.setEnabled(true);
        button.setText(finishText);
        if (finishColorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, finishColorRes));
        }
    }
}
