package unnamed;

/**
 * Response model used inside other answers; its fields come in with the screens that use them.
 */
public class LikeUserInfo {
}
