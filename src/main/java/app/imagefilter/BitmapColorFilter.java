/*
 * Produces an adjusted copy of a source bitmap by combining saturation, brightness and contrast
 * color matrices. Each setter maps an integer slider value to a factor. applyFilter rebuilds only
 * the matrix for the given mode and reuses the other two from earlier calls, so adjustments
 * accumulate across calls.
 */
package app.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class BitmapColorFilter {

    // 饱和度
    public final int MODE_SATURATION = 0;
    // 亮度
    public final int MODE_BRIGHTNESS = 1;
    // 对比度
    public final int MODE_CONTRAST = 2;


    // 绘制原始图片
    public Bitmap sourceBitmap;
    // 饱和度
    public float saturation = 1;
    // 亮度
    public float brightness = 0.0F;
    // 对比度
    public float contrast = 1.0F;

    /**
     * Each matrix is created on the first applyFilter and reused afterwards. Each keeps its last
     * built adjustment and stays identity until its own mode is applied.
     */
    public ColorMatrix combinedMatrix = null;

    public ColorMatrix saturationMatrix = null;

    public ColorMatrix contrastMatrix = null;

    public ColorMatrix brightnessMatrix = null;

    public BitmapColorFilter(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap applyFilter(int mode) {
        // Draws into a fresh ARGB_8888 bitmap of the source size, so every call returns a new
        // bitmap and the source is not drawn on.
        Bitmap bmp = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        // 消除锯齿
        paint.setAntiAlias(true);

        if (combinedMatrix == null) {
            combinedMatrix = new ColorMatrix();
        }

        if (saturationMatrix == null) {
            saturationMatrix = new ColorMatrix();
        }

        if (contrastMatrix == null) {
            contrastMatrix = new ColorMatrix();
        }

        if (brightnessMatrix == null) {
            brightnessMatrix = new ColorMatrix();
        }
        // An unknown mode rebuilds nothing but still redraws with the stored matrices.
        switch (mode) {
            case MODE_SATURATION:
                saturationMatrix.reset();
                saturationMatrix.setSaturation(saturation);
                break;
            case MODE_BRIGHTNESS:
                brightnessMatrix.reset();
                float[] mBrightnessMatrix = new float[]{

                        1, 0, 0, 0, this.brightness,

                        0, 1, 0, 0, this.brightness,

                        0, 0, 1, 0, this.brightness,

                        0, 0, 0, 1, 0

                };
                brightnessMatrix.set(mBrightnessMatrix);
                break;
            case MODE_CONTRAST:
                float constrast = this.contrast;

                float scale = constrast;

                // Offsets each channel so mid-gray 128 stays fixed: with scale 1.5, translate is
                // -64, and 128*1.5-64 = 128.
                float translate = (1.0F - scale) * 128.0F;

                float[] mContrastMatrix = new float[]{

                        scale, 0, 0, 0, translate,

                        0, scale, 0, 0, translate,

                        0, 0, scale, 0, translate,

                        0, 0, 0, 1, 0

                };
                contrastMatrix.reset();
                contrastMatrix.set(mContrastMatrix);
                break;
            default:
                break;
        }

        // Reset to identity first; otherwise each call would compound the previous combination.
        combinedMatrix.reset();
        // 设置饱和度
        combinedMatrix.postConcat(saturationMatrix);

        //  设置亮度
        combinedMatrix.postConcat(brightnessMatrix);

        // 设置对比度
        combinedMatrix.postConcat(contrastMatrix);

        paint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
        // 绘制图片
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return bmp;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setBrightness(int progress) {
        // Progress 128 gives 0, which means no change; 200 adds 72 to each RGB channel.
        this.brightness = progress - 128;

    }

    public void setContrast(int progress) {
        // The division runs on integers first: progress 128 gives (64+64)/128 = 1.0, 0 gives 0.5,
        // and 255 gives 191/128, about 1.49.
        this.contrast = (float)((progress / 2 + 64) / 128.0);

    }

    public void setSaturation(int progress) {
        // Progress 128 gives 1.0, which leaves colors unchanged; 0 gives 0, which is grayscale.
        this.saturation = progress * 1.0F / 128.0F;
    }
}
