/*
 * Shows an office document, downloaded from a routed URL, inside an embedded reader view. onCreate
 * inflates the layout, and initViews injects officeUrl from the intent extras, wires the close
 * button and progress bar, adds a reader view to the root frame and starts the download. Download
 * progress is posted to the UI thread to update the progress bar. On success, openFile prepares a
 * temp directory, asks the reader whether it can open the file's extension and, if so, opens it
 * with the file and temp paths. onDestroy stops the reader.
 */
package com.dravator.basic.main.guide

import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import app.util.FileDownloader
import app.util.FileUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.smtt.sdk.TbsReaderView
import com.vector.update_app.view.NumberProgressBar
import com.dravator.basic.main.R
import java.io.File

@Route(path = "/main/TbsReaderurl")
class TbsReaderActivity : Activity(), TbsReaderView.ReaderCallback {


    /* TbsReaderView ：该控件用于显示office文档 */
    private var mTbsReaderView: TbsReaderView? = null

    /**
     * Root container the reader view is added to in initViews.
     */
    private var fl: FrameLayout? = null

    /**
     * Set to the downloaded file each time openFile runs.
     */
    private var mCurrentFile: File? = null

    private var mBack: ImageButton? = null

    private lateinit var progressBar: NumberProgressBar


    /**
     * Filled by ARouter injection from the "officeUrl" extra; it stays null when that extra is
     * absent and is handed as is to the downloader.
     */
    @Autowired
    @JvmField
    var officeUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tbs_reader)
        initViews()
    }


    private fun initViews() {
        // Injection must run before downloadOfficeFile at the end of this method, because the
        // download reads officeUrl.
        ARouter.getInstance().inject(this)
        mBack = findViewById<ImageButton>(R.id.right_btn)
        mBack?.setImageResource(R.drawable.ic_url_close)
        mBack?.visibility = View.VISIBLE
        mBack?.setOnClickListener { view -> onCloseClicked(view) }
        progressBar = findViewById<NumberProgressBar>(R.id.number_progress_bar)
        // The activity serves both as the context and as the reader callback.
        mTbsReaderView = TbsReaderView(this, this);
        fl = findViewById<FrameLayout>(R.id.li_root)
        fl?.addView(mTbsReaderView);
        downloadOfficeFile();
    }

    private fun onCloseClicked(view: View?) {
        finish()
    }

    private var tempDir = Environment.getExternalStorageDirectory().toString() + "/TbsReaderTemp"

    private fun downloadOfficeFile() {
        FileDownloader.getInstance()
            .download(officeUrl, FileUtils.getCacheDir(this), object : FileDownloader.DownloadListener {
            override fun onFailure() {
            }

            override fun onProgress(progress: Int) {
                // The progress bar update is posted to the UI thread, so the view is touched there
                // whatever thread reports progress.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        progressBar.setProgress(progress);
                    }
                })
            }

            override fun onSuccess(file: File?) {
                openFile(file);
            }

        })
    }

    private fun openFile(file: File?) {
        mCurrentFile = file;
        // The reader needs a temp directory. mkdir creates only the last path level; a failure is
        // only logged and opening still goes on.
        val tbsReaderTemp: String = tempDir
        val fileDir = File(tbsReaderTemp);
        if (!fileDir.exists()) {
            val mkdir = fileDir.mkdir();
            if (!mkdir) {
                Log.d("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        // 加载文件
        val bundle = Bundle();
        bundle.putString("filePath", file.toString())
        bundle.putString("tempPath", tbsReaderTemp);
        if (mTbsReaderView == null) {
            mTbsReaderView = createReaderView();
        }
        // preOpen is given the extension of the path string. The document is opened only when it
        // returns true; otherwise nothing is shown beyond the progress bar.
        val result = mTbsReaderView!!.preOpen(FileUtils.getFileExtension(file.toString()), false)
        if (result) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    mTbsReaderView?.openFile(bundle);
                }
            })

        }
    }

    private fun createReaderView(): TbsReaderView {
        return TbsReaderView(this, this)
    }

    override fun onCallBackAction(actionId: Int?, data: Any?, extra: Any?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mTbsReaderView?.onStop();
    }
}
