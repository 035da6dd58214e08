/*
 * Speaks text on SpeechManager's configured synthesizer and passes each synthesizer callback on to
 * the lambda given for it. Along the way it records speaking, paused and stopped in
 * SpeechManager's shared state. pause, resume and stop act on SpeechManager's synthesizer
 * directly, and getState reads the shared state back.
 */
package net.dravator.tts

import android.content.Context
import android.os.Bundle
import app.speech.SpeechManager
import app.util.AppContextHolder
import app.util.SpUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.TtsService
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener

/**
 * Reads text aloud with the synthesizer that SpeechManager sets up. States: 1 speaking, 2 paused,
 * 3 stopped (also before the first text).
 */
@Route(path = "/tts/TtsService")
class TtsServiceImpl : TtsService {

    /**
     * Only setPlayStatus writes this value.
     */
    private var playStatus = 3

    override fun init(context: Context) {
    }

    private val manager get() = SpeechManager.getInstance()

    override fun speak(
        text: String, autoPlay: Boolean,
        onBegin: () -> Unit,
        onAudioFinish: (Int, Int, Int, String) -> Unit,
        onPause: () -> Unit,
        onResume: () -> Unit,
        onTrigger: (Int, Int, Int) -> Unit,
        onError: (String) -> Unit
    ) {
        manager.configuredSynthesizer.startSpeaking(text, object : SynthesizerListener {
            override fun onSpeakBegin() {
                // Each callback first updates SpeechManager's state where it changes and then
                // calls the caller's lambda, so a lambda that calls getState already sees the new
                // value.
                manager.setState(1)
                onBegin()
            }

            // Buffer progress goes to onAudioFinish unchanged, except that a null info arrives as
            // an empty text.
            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) =
                onAudioFinish(percent, beginPos, endPos, info ?: "")

            override fun onSpeakPaused() {
                manager.setState(2)
                onPause()
            }

            override fun onSpeakResumed() {
                manager.setState(1)
                onResume()
            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) = onTrigger(percent, beginPos, endPos)

            // Runs when speaking ends, with or without an error, so onError is called each time
            // with the error's description, or an empty text when error is null.
            override fun onCompleted(error: SpeechError?) {
                manager.setState(3)
                onError(error?.errorDescription ?: "")
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            }
        })
    }

    override fun pause() {
        SpeechManager.synthesizer?.pauseSpeaking()
    }

    override fun resume() {
        SpeechManager.synthesizer?.resumeSpeaking()
    }

    override fun stop() {
        SpeechManager.synthesizer?.stopSpeaking()
        // The state is set to 3 here too, so getState reports stopped right after this call.
        manager.setState(3)
    }

    override fun getState(): Int = if (manager.state == 0) 3 else manager.state

    override fun setSpeed(speed: Int) = SpUtils.putInt(AppContextHolder.getContext(), "BROADCAST_VOICE_SPEED_GRADE", speed)

    override fun setPlayStatus(status: Int) {
        playStatus = status
    }

    override fun release() = manager.release()
}
