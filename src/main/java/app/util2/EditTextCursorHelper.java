/*
 * Gives views drawables in the current theme color, blue or red, as chosen by AppThemeInstance.
 * This covers a progress bar drawable and an EditText cursor. The cursor is applied through the
 * public setter on Android 10 and later, and through reflection on TextView internals on older
 * versions.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.lang.reflect.Field;

public class EditTextCursorHelper {

    public static Drawable getProgressBarDrawable(Context activity) {
        Drawable drawable;
        if (AppThemeInstance.getInstance().isBlueTheme()) {
            drawable = ContextCompat.getDrawable(activity,R.drawable.blue_progress_bar);
        } else {
            drawable = ContextCompat.getDrawable(activity,R.drawable.red_progress_bar);
        }
        return drawable;
    }

    // 设置光标颜色为主题色
    public static void tintCursor(Context context, EditText et) {
        // The resource must inflate to a GradientDrawable, or the cast throws. Its color follows
        // the theme, and its size is set to 4 by 20 pixels.
        GradientDrawable cursorDrawable = (GradientDrawable)ContextCompat.getDrawable(context, R.drawable.edittext_cursor_drawable);
        if (AppThemeInstance.getInstance().isBlueTheme()) {
            cursorDrawable.setColor(ContextCompat.getColor(context,R.color.color_theme_blue));
        } else {
            cursorDrawable.setColor(ContextCompat.getColor(context,R.color.color_theme_red));
        }
        cursorDrawable.setSize(4, 20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            et.setTextCursorDrawable(cursorDrawable);
            return;
        }
        // Older versions have no public setter, so the cursor is written into both slots of the
        // private editor's mCursorDrawable array. Any failure is swallowed, and the default cursor
        // stays.
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(et);
            Field cursorField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorField.setAccessible(true);
            cursorField.set(editor, new Drawable[]{cursorDrawable, cursorDrawable});
        } catch (Exception e) {
        }
    }

}
