package registry

/** Records that a web page has registered its callback for pushes from the app. */
class CallbackRegistry private constructor() {
    var registered = false
        private set

    fun register() {
        registered = true
    }

    companion object {
        private val instance = CallbackRegistry()

        @JvmStatic
        fun getInstance(): CallbackRegistry = instance
    }
}
