/*
 * Encodes text into a QR code with zxing and paints it into an ARGB bitmap, black for set cells
 * and white elsewhere. The full overload checks its input, encodes with UTF-8, level H and an
 * optional quiet zone, overlays a centred logo and can save a PNG. The other two overloads
 * delegate to it, one at a square 200 dp.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps (zxing) for share posters: black on white, the logo (if any) drawn in the
 * middle at a fifth of the width, high error correction so the logo does not break reading.
 */
public class QrCodeGenerator {

    /**
     * @param filePath when not null, the bitmap is also written there as PNG
     * @param noMargin true leaves out the quiet zone around the code
     */
    public static Bitmap createQrCode(Context context, String content, int widthPix, int heightPix,
                                      Bitmap logo, String filePath, boolean noMargin) {
        // Empty content or a non-positive size gives null, before the encoder or
        // Bitmap.createBitmap can throw on them.
        if (content == null || content.isEmpty() || widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The margin counts QR modules, and 0 lets the code reach the bitmap's edges.
        hints.put(EncodeHintType.MARGIN, noMargin ? 0 : 2);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            return null;
        }
        // The pixel buffer is row-major: in a 200-pixel-wide code, cell (x=5, y=1) lands at index
        // 1*200+5 = 205.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logo != null && logo.getWidth() > 0) {
            Canvas canvas = new Canvas(bitmap);
            // This scale makes the logo one fifth of the code's width. A 500-pixel code and a
            // 200-pixel logo give 0.5, so the logo is drawn 100 pixels wide.
            float scale = widthPix / 5f / logo.getWidth();
            canvas.save();
            // The logo is placed centred at its own size and then scaled about the centre, so it
            // stays centred; restore undoes the scale.
            canvas.scale(scale, scale, widthPix / 2f, heightPix / 2f);
            canvas.drawBitmap(logo, (widthPix - logo.getWidth()) / 2f, (heightPix - logo.getHeight()) / 2f, null);
            canvas.restore();
        }
        if (filePath != null) {
            // A failed write is ignored, and the bitmap is still returned.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }

    public static Bitmap generateQrCode(Context context, String content, int widthPix, int heightPix,
                                        Bitmap logo, String filePath, boolean noMargin) {
        return createQrCode(context, content, widthPix, heightPix, logo, filePath, noMargin);
    }

    public static Bitmap createQrCode(Context context, String content, Bitmap logo) {
        // 200 dp in pixels, for example 600 on a density-3 screen; no file is written and the
        // quiet zone is kept.
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        return createQrCode(context, content, size, size, logo, null, false);
    }
}
