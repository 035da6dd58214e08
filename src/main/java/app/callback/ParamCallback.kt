/*
 * Single-method callback taking one value; the in variance lets a supertype callback fill a
 * subtype slot.
 */
package app.callback

fun interface ParamCallback<in P> {
	operator fun invoke(param: P)
}
