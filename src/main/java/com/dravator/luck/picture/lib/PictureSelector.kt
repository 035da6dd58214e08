package com.dravator.luck.picture.lib

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dravator.luck.picture.lib.entity.LocalMedia

/**
 * Entry of the picture picker: `create(activity).openGallery(kind)` / `openCamera(kind)` give the
 * options builder; the caller then starts [PictureSelectorActivity], whose result intent
 * [obtainMultipleResult] reads.
 */
class PictureSelector private constructor(val activity: Activity) {

    /** The fragment that gets the result, when the pick was created for one. */
    private var fragment: Fragment? = null

    fun openGallery(chooseMode: Int): PictureSelectionModel = PictureSelectionModel(chooseMode, false).also { it.activity = activity; it.fragment = fragment }

    fun openCamera(chooseMode: Int): PictureSelectionModel = PictureSelectionModel(chooseMode, true).also { it.activity = activity; it.fragment = fragment }

    companion object {
        const val EXTRA_RESULT = "extra_result_media"

        @JvmStatic
        fun create(activity: Activity): PictureSelector = PictureSelector(activity)

        /** A pick whose result goes to the fragment's onActivityResult. */
        @JvmStatic
        fun create(fragment: Fragment): PictureSelector = PictureSelector(fragment.requireActivity()).also { it.fragment = fragment }

        @JvmStatic
        fun obtainMultipleResult(data: Intent?): List<LocalMedia> {
            @Suppress("UNCHECKED_CAST")
            return (data?.getSerializableExtra(EXTRA_RESULT) as? List<LocalMedia>) ?: ArrayList()
        }

        @JvmStatic
        fun putIntentResult(list: ArrayList<LocalMedia>): Intent = Intent().putExtra(EXTRA_RESULT, list)
    }
}

/**
 * Options of one pick; the latest one made is the one [PictureSelectorActivity] runs. The picker
 * is the system's (camera app or document picker), so the fork's own gallery and edit screen
 * options are taken and not used; a crop is a centred cut of an image to cropWH's shape and size.
 */
class PictureSelectionModel(val chooseMode: Int, val camera: Boolean) {
    var maxSelectNum = 9
    var compress = false
    var minimumCompressSize = 100
    var videoMaxSecond = 0
    var videoMaxSize = 0
    var recordVideoSecond = 0
    var crop = false
    var cropWidth = 0
    var cropHeight = 0

    init {
        current = this
    }

    var activity: Activity? = null
    var fragment: Fragment? = null

    /** Starts [PictureSelectorActivity] for the given request code of the creating fragment or activity. */
    fun forResult(requestCode: Int) {
        fragment?.let { it.startActivityForResult(Intent(it.requireContext(), PictureSelectorActivity::class.java), requestCode); return }
        activity?.let { it.startActivityForResult(Intent(it, PictureSelectorActivity::class.java), requestCode) }
    }

    fun maxSelectNum(max: Int) = apply { maxSelectNum = max }
    fun selectionMode(mode: Int) = apply { if (mode == 1) maxSelectNum = 1 }
    fun compress(on: Boolean) = apply { compress = on }
    fun minimumCompressSize(kb: Int) = apply { minimumCompressSize = kb }
    fun videoMaxSecond(seconds: Int) = apply { videoMaxSecond = seconds }
    fun videoMinSecond(seconds: Int) = this
    fun queryMimeTypeConditions(vararg mimeTypes: String) = this
    fun videoMaxSize(mb: Int) = apply { videoMaxSize = mb }
    fun recordVideoSecond(seconds: Int) = apply { recordVideoSecond = seconds }

    // Options of the fork's own screens (grid, preview, crop, editor).
    fun minSelectNum(n: Int) = this
    fun imageSpanCount(n: Int) = this
    fun sizeMultiplier(multiplier: Float) = this
    fun previewImage(on: Boolean) = this
    fun previewVideo(on: Boolean) = this
    fun enablePreviewAudio(on: Boolean) = this
    fun isCamera(on: Boolean) = this
    fun isZoomAnim(on: Boolean) = this
    fun synOrAsy(on: Boolean) = this
    fun glideOverride(width: Int, height: Int) = this
    fun hideBottomControls(on: Boolean) = this
    fun isGif(on: Boolean) = this
    fun freeStyleCropEnabled(on: Boolean) = this
    fun selectionMedia(list: List<LocalMedia>) = this
    fun previewEggs(on: Boolean) = this
    fun withAspectRatio(x: Float, y: Float) = this
    fun cropWH(width: Int, height: Int) = apply { cropWidth = width; cropHeight = height }
    fun rotateEnabled(on: Boolean) = this
    fun scaleEnabled(on: Boolean) = this
    fun useRation(ratio: Float) = this
    fun circleDimmedLayer(on: Boolean) = this
    fun showCropFrame(on: Boolean) = this
    fun showCropGrid(on: Boolean) = this
    fun enableCrop(on: Boolean) = apply { crop = on }
    fun enableImageEdit(on: Boolean) = this
    fun enablePictureEditDoodle(on: Boolean) = this
    fun enablePictureMosaic(on: Boolean) = this
    fun enablePictureEditWaterMark(on: Boolean) = this
    fun enablePictureEditAddText(on: Boolean) = this
    fun enablePictureEditCrop(on: Boolean) = this

    companion object {
        @JvmStatic
        var current: PictureSelectionModel? = null
    }
}
