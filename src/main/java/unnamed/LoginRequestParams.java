package unnamed;

/** Options of a login request handed to LoginResultHandler (only checked for null there). */
public class LoginRequestParams {
}
