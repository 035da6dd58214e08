/*
 * Typed key-value bag of creation extras; Empty returns null for every key.
 */
package viewmodel

abstract class CreationExtras {

    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?

    val extras: MutableMap<Key<*>, Any?> = mutableMapOf()


    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
