/*
 * Stand-in for ENViews' ENPlayView (com.github.codeestX:ENViews, served only by JitPack, which no registry
 * here serves): the play / pause button of a player. It draws a play triangle or two pause bars; the
 * duration is the length of the change between them (drawn at once here).
 */
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;
    private int duration = 1200;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setContentDescription("play");
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows the playing state (pause bars). */
    public void play() {
        playing = true;
        setContentDescription("pause");
        invalidate();
    }

    /** Shows the paused state (play triangle). */
    public void pause() {
        playing = false;
        setContentDescription("play");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (playing) {
            canvas.drawRect(w * 0.3f, h * 0.25f, w * 0.43f, h * 0.75f, paint);
            canvas.drawRect(w * 0.57f, h * 0.25f, w * 0.7f, h * 0.75f, paint);
        } else {
            Path path = new Path();
            path.moveTo(w * 0.35f, h * 0.25f);
            path.lineTo(w * 0.75f, h * 0.5f);
            path.lineTo(w * 0.35f, h * 0.75f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
