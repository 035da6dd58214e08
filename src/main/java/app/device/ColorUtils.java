package app.device;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * 处理和操作颜色
 */
public class ColorUtils {

    /**
     * 以{@code alpha}设置颜色的透明度 <p>{@code alpha}值为{@code 0 ~ 1}, {@code 0}完全透明, {@code 1}不透明
     *
     * @param alpha 透明度
     * @param color 颜色值
     * @return 带有透明度的颜色值
     */
    /*
       ARGB
       0x ff（alpha，由小数转16进制，（最大255 = ff，在此区间则：小到大）因为这里只改变透明度，所以colorInt & 0x00nnnnnn，nnnnnn位置是原有color颜色）
       00 （red）
       00 （green）
       00 （blue）
    */
    public static int withAlpha(float alpha, int color) {
        // alpha runs 0 to 1 and is scaled to 0..255, e.g. 0.5 gives 127; values outside the range
        // are clamped.
        int level = 255;
        int intAlpha = (int) (level * alpha);
        // The original RGB bits are kept and only the top byte is replaced with the new alpha.
        return (Math.min(level, Math.max(0, intAlpha)) << 24) + (color & 0x00ffffff);//limit the alpha value and move left
    }

    /**
     * 由两个颜色计算出一个新的颜色
     *
     * @param fraction 比例
     * @param start    第一个颜色
     * @param end      第二个颜色
     * @return 两个颜色混合出的新的颜色
     */
    public static int blendColors(float fraction, int start, int end) {
        int sR = Color.red(start);
        int sB = Color.blue(start);
        int sG = Color.green(start);
        int sA = Color.alpha(start);
        int eR = Color.red(end);
        int eB = Color.blue(end);
        int eG = Color.green(end);
        int eA = Color.alpha(end);
        // Each channel is interpolated linearly and truncated, e.g. fraction 0.5 between 0 and 255
        // gives 127.
        int a = (int) (sA + fraction * (eA - sA));
        int r = (int) (sR + fraction * (eR - sR));
        int g = (int) (sG + fraction * (eG - sG));
        int b = (int) (sB + fraction * (eB - sB));
        return Color.argb(a, r, g, b);
    }

    /**
     * 将{@code int}色值转换为hex 例如: {@code -1 >>> "#ffffff"}
     *
     * @param color 色值
     * @return {@code #RRGGBB}
     */
    public static String colorToHex(@ColorInt int color) {
        // Forcing full alpha makes the hex string always 8 digits, so dropping the first two
        // leaves exactly RRGGBB.
        return '#' + Integer.toHexString(0xff000000 | color).substring(2);
    }

}
