/*
 * Hosts a full-screen web page in a UrlFragment and feeds it text from a native input field,
 * either typed or spoken. When the keyboard's send action fires, sendMessageToWeb wraps the
 * field's text in a JSON command and runs it on currentFragment through its JavaScript bridge,
 * then clears the field. The voice button hides the keyboard and, 200 ms later, asks an SttService
 * found through ARouter to recognize speech. Recognized text goes into the field with the cursor
 * at its end, and the keyboard is shown again after another 200 ms. Sending requires
 * currentFragment to be a BaseWebViewFragment, because the code casts it without a check.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.dravator.basic.common.service.SttService
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivitySmartRobotBinding
import com.dravator.basic.main.fragment.UrlFragment
import app.config.AppConfig
import org.json.JSONObject
import com.dravator.xinhuasdk.utils.DeviceUtils

@Route(path = "/main/SmartRobotActivity")
class SmartRobotActivity: BaseViewBindingActivity<ActivitySmartRobotBinding>() {

    override fun isFullScreen(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment is built and added only when currentFragment is null, so a fragment that is
        // already present is not replaced.
        if (currentFragment == null) {
            // The page path gets "&debug=true" appended only when AppConfig.isDebug() is true;
            // otherwise it ends at "showstatusbar=0".
            val fragment = UrlFragment.newInstance(
                WebBean(
                    4,
                    "智能机器人",
                    "MediaConvergenceXinhua-ROBOT?hideTopView=1&showstatusbar=0"
                            +  if (AppConfig.isDebug()) {
                        "&debug=true"
                    } else {
                        ""
                    }
                )
            )
            addFragment(R.id.fl_container, fragment, UrlFragment::class.simpleName)
        }
        bindListeners()
    }

    fun bindListeners() {
        // For the send action the listener returns false, so the event is not reported as
        // consumed; every other action returns true and is consumed here.
        viewBinding.inputEdt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessageToWeb()
                return@setOnEditorActionListener false
            }
            true
        }

        viewBinding.voiceIv.setOnClickListener { v ->
            onVoiceClick(v)
        }
    }

    // Hands the typed text to the web page through its JS bridge
    fun sendMessageToWeb() {
        val content = viewBinding.inputEdt.text.toString()

        val json = JSONObject().apply {
            put("content", content)
        }

        // Typing "hi" produces
        // javascript:window.xhWebJSBridge.nativeCallJS({"actionName":"sendMessage","callbackActionName":"sendMessage","parameters":{"content":"hi"}}).
        // Empty text is sent as content "" because nothing checks it first.
        val format = String.format("javascript:window.%s.nativeCallJS(%s)", "xhWebJSBridge", JSONObject().apply {
            put("actionName", "sendMessage")
            put("callbackActionName", "sendMessage")
            put("parameters", json)
        })

        val jsCommand = format
        (currentFragment as BaseWebViewFragment).evaluateJavascript(jsCommand)

        // The field is cleared only after the command has been handed to the fragment.
        viewBinding.inputEdt.setText("")
    }

    private fun onVoiceClick(view: View) {

        DeviceUtils.hideSoftInput(this, viewBinding.inputEdt)

        // Recognition starts 200 ms after the keyboard hide request, posted on the clicked view's
        // message queue.
        view.postDelayed({
            startSpeechRecognition()
        }, 200)
    }

    private fun startSpeechRecognition() {
        val service = ARouter.getInstance()
            .navigation(SttService::class.java)
        // If ARouter finds no SttService, navigation returns null and the safe call skips
        // recognition. Results arrive through onSpeechResult.
        service?.recognizeSpeech(UMSLEnvelopeBuild.mContext, ::onSpeechResult)
    }

    /**
     * Null or empty results are ignored and leave the field's current text as it was.
     */
    private fun onSpeechResult(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            viewBinding.inputEdt.setText(text)
            // The cursor is placed after the last character so further typing appends to the
            // result. The keyboard is reopened 200 ms later.
            viewBinding.inputEdt.setSelection(text!!.length)
            viewBinding.inputEdt.postDelayed({
                showInputKeyboard()
            }, 200)
        }
    }

    private fun showInputKeyboard() {
        DeviceUtils.showSoftInput2(this, viewBinding.inputEdt)
    }
}
