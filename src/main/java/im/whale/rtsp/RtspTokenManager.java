/*
 * Keeps one process-wide token string in an eagerly created singleton; getToken returns the last
 * value set, or an empty string before any set.
 */
package im.whale.rtsp;

public class RtspTokenManager {

    private static final String TAG = "RtspTokenManager";

    private static final RtspTokenManager _instance = new RtspTokenManager();

    private String token = "";

    private RtspTokenManager(){}

    public static RtspTokenManager getInstance(){
        return _instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
