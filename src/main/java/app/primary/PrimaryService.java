package app.primary;

/**
 * The app's primary service, handed to ServiceHub lazily.
 */
public interface PrimaryService {
}
