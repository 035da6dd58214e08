package app.coroutines.internal

internal object SegmentUtils {
    /**
     * Holds either a segment or the closed marker; the value is kept as it is.
     */
    @JvmStatic
    fun <S : Segment<S>> castUnchecked(value: Any?): Any? = value

    /**
     * Returns the held segment; fails if the value is the closed marker.
     */
    @JvmStatic
    fun asSegment(value: Any?): Segment<*> {
        // An identity check, so no segment ever counts as the closed marker.
        if (value === CLOSED) {
            throw IllegalStateException("Does not contain segment")
        }
        // Any other value that is not a segment fails here with ClassCastException.
        return value as Segment<*>
    }

    @JvmStatic
    fun isClosed(value: Any?): Boolean = value === CLOSED
}
