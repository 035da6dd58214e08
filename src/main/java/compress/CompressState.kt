/*
 * Compression run states: Start and Finish carry nothing, Success the result, Error the throwable
 * and source.
 */
package compress

/**
 * 使用密封类状态 进行状态赋值
 */
sealed class CompressState<out T, out R> {
    object Start : CompressState<Nothing,Nothing>()

    object Finish : CompressState<Nothing,Nothing>()

    data class Success<out T, out R>(val data: R?) : CompressState<T,R>()

    data class Error<out T, out R>(val error: Throwable, val src: T?) : CompressState<T, R>()
}
