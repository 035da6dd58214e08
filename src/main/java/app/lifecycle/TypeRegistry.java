package app.lifecycle;

/**
 * A holder of the app's shared services and values, by type or key.
 */
public interface TypeRegistry {
}
