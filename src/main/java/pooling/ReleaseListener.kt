package pooling

/**
 * Told when the pooling container that holds its view releases the view for good.
 */
fun interface ReleaseListener {
    fun onRelease()
}
