/*
 * Bridges web-page requests for location, camera, video and file upload to Android permissions and
 * activity results. Each public entry asks the fragment for permissions. A private handler then
 * either reports denial back to the page or builds an intent. For capture and chooser flows, the
 * handler stores a result lambda in the fragment's takePictureBack before launching through
 * takePictureLauncher, and that lambda turns the ActivityResult into the Uri array for the page's
 * ValueCallback. Capture URIs come from createImageUri or createVideoUri, which name a file by the
 * current millisecond and share it through a FileProvider so the camera app can write to it.
 */
package com.dravator.client

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.ValueCallback
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import java.io.File

/**
 * 网页中的权限申请，以及拍照、录像、文件选择的处理
 */
object WebMediaHelper {

    /**
     * 处理js请求的地理位置权限
     * @param fragment fragment
     * @param origin js 的链接
     * @param callback 地理位置权限回调
     * @param onRefuse 申请权限被拒绝的回调
     */
    fun requestGeolocationPermission(
        fragment: AbsBaseFragmentKt,
        origin: String,
        callback: GeolocationPermissionsCallback,
        onRefuse: () -> Unit
    ) {
        // Stays null when both location permissions are already held, so no dialog is shown and
        // the later dismiss does nothing.
        var permissionDialog: Dialog? = null
        // Missing either fine or coarse location is enough to show the loading dialog, which
        // onGeolocationPermissionResult dismisses.
        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionDialog = LoadingDialog(fragment.requireContext())
            permissionDialog.show()
        }
        // The request runs whether or not the dialog was shown; the returned permission map alone
        // decides what the page is told.
        fragment.requestLocationPermission {
            onGeolocationPermissionResult(
                permissionDialog,
                callback,
                origin,
                onRefuse,
                it
            )
        }
    }

    /**
     * 打开摄像头
     */
    fun openVideoCapture(
        fragment: AbsBaseFragmentKt,
        uploadMessage: ValueCallback<Array<Uri>>?
    ) {
        // Video capture needs both audio and camera granted before any intent is built.
        fragment.requestAudioAndCameraPermission {
            onVideoPermissionResult(uploadMessage, fragment, it)
        }
    }

    /**
     * 拍照
     * @param fragment fragment
     * @param uploadMessage 接收拍照结果的回调
     */
    fun openImageCapture(
        fragment: AbsBaseFragmentKt,
        uploadMessage: ValueCallback<Array<Uri>>?
    ) {
        fragment.requestCameraPermission {
            onImagePermissionResult(uploadMessage, fragment, it)
        }
    }

    /**
     * 文件选择
     * @param fragment fragment
     * @param uploadMessage 接收选择结果的回调
     * @param mimeTypes 选择限定的 文件类型
     * @param allowMultiple 是否允许多文件选择
     */
    fun openFileChooser(
        fragment: AbsBaseFragmentKt,
        uploadMessage: ValueCallback<Array<Uri>>?, mimeTypes: Array<String>?, allowMultiple: Boolean
    ) {
        // The chooser is only shown after storage permission is granted; a denial answers the page
        // with null.
        fragment.requestStoragePermission {
            onFilePermissionResult(uploadMessage, mimeTypes, allowMultiple, fragment, it)
        }
    }

    /**
     * Any false entry counts as refusal, e.g. fine granted and coarse denied still denies the
     * page; an empty map counts as granted.
     */
    private fun onGeolocationPermissionResult(
        permissionDialog: Dialog?,
        callback: GeolocationPermissionsCallback,
        origin: String,
        onRefuse: () -> Unit,
        permissionMap: Map<String, Boolean>
    ) {
        permissionDialog?.dismiss()
        if (permissionMap.values.contains(false)) {
            // The third argument false means the decision is not kept beyond the current page.
            callback.invoke(origin, false, false)
            onRefuse()
        } else {
            callback.invoke(origin, true, false)
        }
    }

    private fun onVideoPermissionResult(
        uploadMessage: ValueCallback<Array<Uri>>?,
        fragment: AbsBaseFragmentKt,
        permissionMap: Map<String, Boolean>
    ) {
        // Any denied permission answers the page with null, so its pending upload request
        // completes without a file.
        if (permissionMap.values.contains(false)) {
            uploadMessage?.onReceiveValue(null)
        } else {
            val takeVideoUri = createVideoUri(fragment.requireContext())
            val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, takeVideoUri)
                // Read and write grants let the camera app open the content URI it is asked to
                // fill.
                flags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
            // Set before launching because the fragment holds a single result slot, and any later
            // flow assigns over this lambda.
            fragment.takePictureBack = {
                onVideoCaptureResult(uploadMessage, takeVideoUri, it)
            }
            fragment.takePictureLauncher.launch(takeVideoIntent)
        }
    }

    /**
     * Only RESULT_OK returns the prepared URI; the camera wrote to it through EXTRA_OUTPUT, so the
     * result intent's data is not read.
     */
    private fun onVideoCaptureResult(
        uploadMessage: ValueCallback<Array<Uri>>?,
        takeVideoUri: Uri,
        result: ActivityResult
    ) {
        if (result.resultCode == Activity.RESULT_OK) {
            uploadMessage?.onReceiveValue(arrayOf(takeVideoUri))
        } else {
            uploadMessage?.onReceiveValue(null)
        }
    }

    /**
     * Create a video file
     *
     * @return The uri of video file
     */
    fun createVideoUri(context: Context): Uri {
        // API 29+ uses the app's external Movies directory, which can be null when storage is
        // unavailable; older devices use a ClientWebTakeImageProvider folder in shared external
        // storage.
        val filesDir: String? = if (Build.VERSION.SDK_INT >= 29) {
            context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.path
        } else {
            Environment.getExternalStorageDirectory()
                .toString() + File.separator + "ClientWebTakeImageProvider" + File.separator
        }
        val fileImage = filesDir?.let { File(it) }
        // Creates only the directory; the video file itself is left for the camera app to write.
        fileImage?.mkdirs()
        val mi = System.currentTimeMillis()
        // A timestamp of 1234 ms gives video_1234.mp4.
        val imageFilePath = "video_${mi}.mp4"
        val imageFile = File(fileImage, imageFilePath)
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths, or getUriForFile throws.
        return FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.ClientWebTakeImageProvider",
            imageFile
        )
    }

    private fun onImagePermissionResult(
        uploadMessage: ValueCallback<Array<Uri>>?,
        fragment: AbsBaseFragmentKt,
        permissionMap: Map<String, Boolean>
    ) {
        if (permissionMap.values.contains(false)) {
            uploadMessage?.onReceiveValue(null)
        } else {
            val takePhotoUri = createImageUri(fragment.requireContext())
            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri)
                flags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
            fragment.takePictureBack = {
                onImageCaptureResult(uploadMessage, takePhotoUri, it)
            }
            fragment.takePictureLauncher.launch(takePhotoIntent)
        }
    }

    private fun onImageCaptureResult(
        uploadMessage: ValueCallback<Array<Uri>>?,
        takePhotoUri: Uri,
        result: ActivityResult
    ) {
        if (result.resultCode == Activity.RESULT_OK) {
            uploadMessage?.onReceiveValue(arrayOf(takePhotoUri))
        } else {
            uploadMessage?.onReceiveValue(null)
        }
    }

    private fun onFilePermissionResult(
        uploadMessage: ValueCallback<Array<Uri>>?,
        mimeTypes: Array<String>?,
        allowMultiple: Boolean,
        fragment: AbsBaseFragmentKt,
        permissionMap: Map<String, Boolean>
    ) {
        if (permissionMap.values.contains(false)) {
            uploadMessage?.onReceiveValue(null)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
            intent.type = "*/*"
            // A null or empty mimeTypes leaves the chooser open to every type.
            if (!mimeTypes.isNullOrEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            fragment.takePictureBack = {
                onFileChooseResult(uploadMessage, it)
            }
            fragment.takePictureLauncher.launch(intent)
        }
    }

    /**
     * A null result intent, as on cancel, returns null. Otherwise a single pick in dataString wins
     * over clipData, which holds multiple picks, e.g. three chosen files give three URIs.
     */
    private fun onFileChooseResult(uploadMessage: ValueCallback<Array<Uri>>?, result: ActivityResult) {
        val intentResult = result.data
        if (intentResult == null) {
            uploadMessage?.onReceiveValue(null)
        } else {
            if (uploadMessage != null) {
                var results: Array<Uri> = arrayOf()
                // A thrown exception is swallowed, so the page still receives the empty or
                // already-filled array.
                try {
                    val dataString = intentResult.dataString
                    val clipData = intentResult.clipData
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    } else if (clipData != null) {
                        results = Array(clipData.itemCount) { i ->
                            clipData.getItemAt(i).uri
                        }
                    }
                } catch (e: Exception) {
                }
                // When neither dataString nor clipData is present, the page gets an empty array
                // rather than null.
                uploadMessage.onReceiveValue(results)
            }
        }
    }

    /**
     * Create a image file
     *
     * @return The uri of image file
     */
    fun createImageUri(context: Context): Uri {
        // Same directory logic as createVideoUri, but it uses the Pictures directory and an
        // img_<millis>.png name.
        val filesDir: String? = if (Build.VERSION.SDK_INT >= 29) {
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
        } else {
            Environment.getExternalStorageDirectory()
                .toString() + File.separator + "ClientWebTakeImageProvider" + File.separator
        }
        val fileImage = filesDir?.let { File(it) }
        fileImage?.mkdirs()
        val mi = System.currentTimeMillis()
        val imageFilePath = "img_${mi}.png"
        val imageFile = File(fileImage, imageFilePath)
        return FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.ClientWebTakeImageProvider",
            imageFile
        )
    }

}
