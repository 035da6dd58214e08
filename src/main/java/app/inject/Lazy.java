package app.inject;

/**
 * A handle to a value that is created only when it is first needed.
 */
public interface Lazy<T> {
}
