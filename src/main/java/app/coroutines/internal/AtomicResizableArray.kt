package app.coroutines.internal

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.max

/**
 * Atomic array that grows on demand by replacing itself with a larger copy.
 * Reads past the end return `null`.
 */
class AtomicResizableArray<T> constructor(size: Int) {
    /**
     * Volatile so a reader that loads the array after set swaps it in sees the fully copied
     * contents.
     */
    @Volatile
    private var array = AtomicReferenceArray<T>(size)

    fun size() = array.length()

    operator fun get(index: Int): T? {
        val array = array
        return if (index < array.length()) array[index] else null
    }

    operator fun set(index: Int, value: T) {
        val curArray = this.array
        val curSize = curArray.length()
        if (index < curSize) {
            curArray[index] = value
            return
        }
        // Grows to fit index, otherwise doubles: size 4 with index 5 gives 8, size 4 with index 20
        // gives 21.
        val newSize = max(index + 1, curSize * 2)
        val newArray = AtomicReferenceArray<T>(newSize)
        for (i in 0 until curSize) newArray[i] = curArray[i] // copy array
        newArray[index] = value // store the new value
        // The copy is filled before the swap. Readers keep whichever array they loaded.
        this.array = newArray // atomic move into the old place
    }

}
