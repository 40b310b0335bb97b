package unnamed;

/**
 * Request body of RestInterface; its fields come in with the screens that use them.
 */
public class RegisterRequest {
}
