/*
 * Returns the standard library's COROUTINE_SUSPENDED marker, which signals that a suspend call has
 * suspended.
 */
package coroutines.intrinsics

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

public fun coroutineSuspended(): Any =
    COROUTINE_SUSPENDED
