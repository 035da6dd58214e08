/*
 * Exposes a TypeRef's name() result as a getTypeName extension function.
 */
package app.closeable

import types.TypeRef

fun <T> TypeRef<T>.getTypeName(): String = name()
