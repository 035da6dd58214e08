package types

/** A reference to a type T that reports the type's name. */
interface TypeRef<T> {
    fun name(): String
}
