package net.dravator.stt

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.NuiAliService
import com.dravator.basic.common.service.SttService
import speech.SpeechEngine

/**
 * Voice input through the NUI speech module: recognizeSpeech builds its engine for the screen and
 * starts listening; the text heard goes to the caller. start/stopRecognition restart or stop the
 * last engine.
 */
@Route(path = "/stt/SttService")
class SpeechToTextImpl : SttService {

    private var engine: SpeechEngine<*>? = null
    private var listener: (String) -> Unit = {}

    override fun init(context: Context) {
    }

    override fun recognizeSpeech(context: Context, content: (String) -> Unit) {
        val activity = context as? Activity ?: return
        val nui = ARouter.getInstance().navigation(NuiAliService::class.java) ?: return
        engine?.stop()
        listener = content
        engine = nui.createSpeechEngineFactory(activity).create(activity).also { it.start(content) }
    }

    override fun startRecognition() {
        engine?.start(listener)
    }

    override fun stopRecognition() {
        engine?.stop()
    }
}
