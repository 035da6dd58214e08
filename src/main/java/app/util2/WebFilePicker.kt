/*
 * Serves a WebView's file-chooser and geolocation-permission requests from a fragment.
 * onShowFileChooser stores the page's callback, then does one of three things: captures with the
 * camera, offers a camera-or-gallery dialog, or opens the system picker. Every chooser path ends
 * in deliverResult, which answers the stored callback and clears it. Results come back through the
 * fragment's takePictureBack, which is set just before each launch.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.content.ContextCompat
import app.dialog.BottomListDialog
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.dravator.basic.core.base.BaseFragment3
import com.dravator.basic.core.base.requestAudioAndCameraPermission
import com.dravator.basic.core.base.requestCameraPermission
import com.dravator.basic.core.base.requestLocationPermission
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog
import java.io.File

open class WebFilePicker {

    companion object FilePickerHelper {

        /**
         * The one pending chooser callback, shared by all fragments. It is null when nothing is
         * waiting.
         */
        private var filePathCallback: ValueCallback<Array<Uri>>? = null

        fun onShowFileChooser(fragment: BaseFragment3, cb: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?) {
            // A callback still waiting is answered with null before being replaced, so it still
            // receives a value.
            filePathCallback?.onReceiveValue(null); filePathCallback = cb
            // Capture uses only the first accept type. Capture with no types is answered with null
            // at once.
            if (params?.isCaptureEnabled == true && params.acceptTypes.isNotEmpty()) launchCaptureForType(fragment, params.acceptTypes[0])
            else if (params?.isCaptureEnabled == true) deliverResult(null)
            else {
                val multi = params?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
                // Extensions such as ".png" are mapped to MIME types, and blank entries are dropped.
                val types = params?.acceptTypes?.filter { it.isNotBlank() }?.map { if (it.startsWith(".")) MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.substring(1).lowercase()) ?: "*/*" else it } ?: emptyList()
                if (types.size == 1 && (types[0].contains("image") || types[0].contains("video"))) showSourceDialog(fragment, types[0], multi)
                else launchFilePicker(fragment, types.toTypedArray().ifEmpty { null }, multi)
            }
        }

        /**
         * Index 0 captures, 1 opens the picker limited to the type, and 2 or dismissing the dialog
         * answers null.
         */
        private fun showSourceDialog(fragment: BaseFragment3, type: String, multi: Boolean) {
            BottomListDialog.Builder(fragment.requireActivity()).setFullHeight(true).setCanceledOnTouchOutside(true)
                .addItem(BottomListDialog.Option("拍摄")).addItem(BottomListDialog.Option("从相册选择")).addItem(BottomListDialog.Option("取消"))
                .setItemClickListener { _, _, i -> when (i) { 0 -> launchCaptureForType(fragment, type); 1 -> launchFilePicker(fragment, arrayOf(type), multi); 2 -> deliverResult(null) } }
                .setCancelListener { deliverResult(null) }.build().showDialog()
        }

        private fun createImageUri(context: Context): Uri? = createMediaUri(context, "img_${System.currentTimeMillis()}.png", "image/png", "${Environment.DIRECTORY_PICTURES}/WebViewFilePicker", true)
        private fun createVideoUri(context: Context): Uri? = createMediaUri(context, "video_${System.currentTimeMillis()}.mp4", "video/mp4", "${Environment.DIRECTORY_MOVIES}/WebViewFilePicker", false)

        /**
         * On Q and later, a MediaStore row is inserted under relPath. Earlier versions wrap a path
         * in external storage with FileProvider, and that file is not created here.
         */
        private fun createMediaUri(context: Context, displayName: String, mime: String, relPath: String, isImage: Boolean): Uri? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, displayName); put(MediaStore.MediaColumns.MIME_TYPE, mime); put(MediaStore.MediaColumns.RELATIVE_PATH, relPath) }
                val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                context.contentResolver.insert(collection, values)
            } else {
                val dir = File(Environment.getExternalStorageDirectory().toString() + File.separator + "WebViewFilePicker" + File.separator); if (!dir.exists()) dir.mkdirs()
                val file = File(dir, displayName)
                FileProvider.getUriForFile(context, "${context.applicationContext.packageName}WebViewFilePickerProvider", file)
            }
        }

        private fun createImageCaptureIntent(imageUri: Uri?) = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            if (imageUri != null) putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        }
        private fun createVideoCaptureIntent() = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply { flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION }
        private fun createFilePickIntent(types: Array<String>?, multiple: Boolean) = Intent(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_OPENABLE); putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple); type = "*/*"; if (!types.isNullOrEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, types) }

        /**
         * Clearing the field means each callback gets one value here, and later calls with no
         * callback do nothing.
         */
        private fun deliverResult(uris: Array<Uri>?) { filePathCallback?.onReceiveValue(uris); filePathCallback = null }

        fun requestLocationPermission(fragment: BaseFragment3, origin: String, callback: GeolocationPermissionsCallback, onRefuse: () -> Unit) {
            var dialog: Dialog? = null
            // The explanatory dialog is shown only when either location permission is missing, and
            // it is dismissed when the request returns.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                dialog = PermissionApplyInformDialog(fragment.requireContext(), "应用权限使用说明", "应用获取您的位置权限用于获取定位信息"); dialog.show()
            }
            // Any denial reports false to the page and runs onRefuse. The final false asks the
            // WebView not to retain the decision.
            fragment.requestLocationPermission { dialog?.dismiss(); if (it.containsValue(false)) { callback.invoke(origin, false, false); onRefuse() } else callback.invoke(origin, true, false) }
        }

        /**
         * An empty type, or one naming neither image nor video, answers null.
         */
        private fun launchCaptureForType(fragment: BaseFragment3, type: String) = when { type.isEmpty() -> deliverResult(null); type.contains("image") -> launchImageCapture(fragment); type.contains("video") -> launchVideoCapture(fragment); else -> deliverResult(null) }

        private fun launchImageCapture(fragment: BaseFragment3) {
            // If no output URI could be made, the result intent's data is used, then Uri.EMPTY. A
            // non-OK result answers null.
            requestCameraPermission(fragment.requireContext()) { if (it) { val uri = createImageUri(fragment.requireContext()); fragment.takePictureBack = { r -> deliverResult(if (r.resultCode != Activity.RESULT_OK) null else if (uri == null) arrayOf(r.data?.data ?: Uri.EMPTY) else arrayOf(uri)) }; fragment.takePictureLauncher.launch(createImageCaptureIntent(uri)) } else deliverResult(null) }
        }

        private fun launchVideoCapture(fragment: BaseFragment3) {
            // Any denied audio or camera permission answers null.
            fragment.requestAudioAndCameraPermission { if (it.containsValue(false)) deliverResult(null) else { val uri = createVideoUri(fragment.requireContext()); fragment.takePictureBack = { r -> deliverResult(if (r.resultCode != Activity.RESULT_OK) null else if (uri == null) arrayOf(r.data?.data ?: Uri.EMPTY) else arrayOf(uri)) }; fragment.takePictureLauncher.launch(createVideoCaptureIntent().apply { if (uri != null) putExtra(MediaStore.EXTRA_OUTPUT, uri) }) } }
        }

        private fun launchFilePicker(fragment: BaseFragment3, types: Array<String>?, multiple: Boolean) {
            // No result intent answers null. A single pick in dataString takes precedence over the
            // multiple picks in clipData.
            fragment.takePictureBack = { r -> if (r.data == null) deliverResult(null) else { val raw = r.data; val uris = when { raw?.dataString != null -> arrayOf(Uri.parse(raw.dataString)); raw?.clipData != null -> Array(raw.clipData!!.itemCount) { i -> raw.clipData!!.getItemAt(i).uri }; else -> null }; deliverResult(uris) } }
            fragment.takePictureLauncher.launch(createFilePickIntent(types, multiple))
        }
    }

}
