package im.whale.isd.common;

/**
 * Told when the user is logged out.
 */
public interface LogoutListener {
    void onLogout();
}
