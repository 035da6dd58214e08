package speech

/**
 * A speech recognizer: it listens, and hands the text that it heard to the listener given at start.
 * T is the engine's own type, which its builder returns.
 */
interface SpeechEngine<T : SpeechEngine<T>> {
    fun start(onText: (String) -> Unit)

    fun stop()
}
