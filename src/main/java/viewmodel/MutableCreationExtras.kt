/*
 * Copies the initial extras into its own map, then lets callers read and write typed values by
 * key.
 */
package viewmodel

class MutableCreationExtras(initialExtras: CreationExtras=CreationExtras.Empty) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }

    override fun <T> get(key: CreationExtras.Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    operator fun <T> set(key: CreationExtras.Key<T>, t: T) {
        extras[key] = t
    }
}
