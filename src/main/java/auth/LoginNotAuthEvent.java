package auth;

/**
 * Posted when the server answers that the login is no longer valid.
 */
public class LoginNotAuthEvent {
}
