/*
 * Reads and draws QR codes with ZXing. startScan takes one frame from CameraStandIn and passes it
 * through decodeQrCode, calling back only when text was found. decodeQrCode turns a bitmap's
 * pixels into a luminance source and returns the decoded text, or "" on any failure. createQrCode
 * encodes text into a black-and-white bitmap and can paint a logo over its centre.
 */
package net.dravator.scan

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import camera.CameraStandIn
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.ScanService
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter

/**
 * QR codes with ZXing: the scan decodes what the camera sees, decodeQrCode a picture ("" when it
 * holds no code), createQrCode draws one (with the logo in its middle).
 */
@Route(path = "/scan/ScanService")
class ScanServiceImpl : ScanService {

    override fun init(context: Context) {
    }

    override fun startScan(activity: Activity, callback: (String) -> Unit) {
        // A null frame ends the scan with no callback. Text that decodes to empty produces no call
        // either.
        val frame = CameraStandIn.capture() ?: return
        val text = decodeQrCode(activity, frame)
        if (text.isNotEmpty()) callback(text)
    }

    override fun decodeQrCode(context: Context, bitmap: Bitmap): String {
        // Reads the whole bitmap row by row, with a stride equal to its width, as the ARGB ints
        // that RGBLuminanceSource takes.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // MultiFormatReader tries every format it supports, not only QR. It throws when it finds
        // nothing, and runCatching turns that and any other error into "".
        return runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text }.getOrDefault("")
    }

    override fun createQrCode(context: Context, content: String, widthPix: Int, heightPix: Int, logo: Bitmap?): Bitmap {
        // The UTF-8 character set lets non-ASCII text be encoded. MARGIN 1 keeps a quiet zone one
        // module wide instead of ZXing's default of 4.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
        // Index it maps to column it % widthPix and row it / widthPix. For example, with a width
        // of 200, index 401 is x 1, y 2.
        val pixels = IntArray(widthPix * heightPix) { if (matrix[it % widthPix, it / widthPix]) Color.BLACK else Color.WHITE }
        // copy gives a mutable bitmap, because a Canvas can only draw into a mutable one, and
        // createBitmap from a pixel array returns an immutable one.
        val bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        if (logo != null) {
            // The logo is scaled to a square a fifth of the width and centred. For example, on a
            // 250 px code it is 50 px and drawn at 100, 100.
            val size = widthPix / 5
            val scaled = Bitmap.createScaledBitmap(logo, size, size, true)
            Canvas(bitmap).drawBitmap(scaled, (widthPix - size) / 2f, (heightPix - size) / 2f, null)
        }
        return bitmap
    }
}
