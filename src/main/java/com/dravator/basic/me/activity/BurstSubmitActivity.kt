/*
 * Picker results are appended to pictures. submit builds text fields from BaseParam().mapNotNull
 * plus content and phone, and keys each picture path as file0, file1 and so on for
 * MultipartBodies. The request runs on a new thread. Its reply returns to the UI thread, where the
 * button is enabled again and a message is shown; success finishes with RESULT_OK.
 */
package com.dravator.basic.me.activity

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.util.ToastUtils2
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.MultipartBodies
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.me.R
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.PictureSelectorActivity
import com.dravator.luck.picture.lib.config.PictureMimeType
import data.DataApi
import data.DataManager

/**
 * Sends a news tip: its text, a phone to reach the sender, and up to nine pictures from the
 * picker, uploaded as parts of the request. An empty text is refused before anything is sent.
 */
@Route(path = "/me/BurstSubmitActivity")
class BurstSubmitActivity : BaseActivity<BasePresenter<*>>() {

    lateinit var contentInput: EditText
    lateinit var phoneInput: EditText
    lateinit var pickedView: TextView
    lateinit var submitView: TextView
    /**
     * Grows with each pick and is never cleared here, so earlier picks stay in the upload.
     */
    val pictures = ArrayList<String>()

    override fun getLayoutId2(): Int = R.layout.activity_burst_submit

    override fun initData2() {
        contentInput = rootView.findViewById(R.id.et_content)
        phoneInput = rootView.findViewById(R.id.et_phone)
        pickedView = rootView.findViewById(R.id.tv_picked)
        submitView = rootView.findViewById(R.id.tv_submit)
        rootView.findViewById<TextView>(R.id.left_btn).setOnClickListener { finish() }
        rootView.findViewById<TextView>(R.id.tv_pick).setOnClickListener {
            // The allowance shrinks as pictures are added. For example, with 4 already picked, the
            // next pick allows 5.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(9 - pictures.size).compress(true)
            // Results come back to onActivityResult under REQUEST_PICTURES.
            startActivityForResult(Intent(this, PictureSelectorActivity::class.java), REQUEST_PICTURES)
        }
        submitView.setOnClickListener { submit() }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other requests' results are ignored.
        if (requestCode != REQUEST_PICTURES || resultCode != RESULT_OK) return
        for (media in PictureSelector.obtainMultipleResult(data)) {
            // The compressed path is used when the picker set one, and the original path
            // otherwise.
            pictures.add(media.compressPath ?: media.path)
        }
        pickedView.text = getString(R.string.burst_picked, pictures.size)
    }

    fun submit() {
        val content = contentInput.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils2.show(getString(R.string.burst_input_content))
            return
        }
        val fields = BaseParam().mapNotNull
        fields["content"] = content
        fields["phone"] = phoneInput.text.toString().trim()
        val files = HashMap<String, Any>()
        // Keys follow list order; for example, three pictures give file0, file1 and file2.
        pictures.forEachIndexed { i, path -> files["file$i"] = path }
        // Disabled until the reply arrives, so a second tap cannot send the tip twice.
        submitView.isEnabled = false
        val api = DataManager.getInstance(this).api
        Thread {
            // Only IllegalStateException is caught, and it becomes a null reply that leads to the
            // failure toast.
            val reply = try {
                DataApi.execute(api.logic().submitBurst(MultipartBodies.build(fields, files)))
            } catch (e: IllegalStateException) {
                null
            }
            runOnUiThread {
                submitView.isEnabled = true
                // Shows the server's message, or the failure text when there is no reply or the
                // reply has no message.
                ToastUtils2.show(reply?.msg ?: getString(R.string.burst_submit_failed))
                if (reply != null && reply.isSuccess) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }.start()
    }

    companion object {
        /**
         * Request code matched in onActivityResult; results of other requests are ignored.
         */
        const val REQUEST_PICTURES = 188
    }
}
