package app.secondary;

/**
 * The app's secondary service, handed to ServiceHub lazily.
 */
public interface SecondaryService {
}
