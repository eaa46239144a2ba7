/*
 * Grants or refuses web-page calls to named bridge methods, based on the host or URL of the page
 * making the call. getMask walks three lists of AuthInfo entries in a fixed order: entries added
 * at runtime, then the settings list, then the built-in defaults. The first entry whose match
 * succeeds supplies a 64-bit mask. authorize then tests the bit that methodToMaskMap assigns to
 * the method. Methods in noAuthrizeMethodMap skip the mask check entirely, so they pass even for
 * an empty or unmatched URL.
 */
package im.whale.isd.common.widget.webview.js;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AuthManger{
    
    /**
     * Consulted after the runtime list and before the built-in defaults, so its entries win only
     * for hosts that no runtime entry matches.
     */
    private List<AuthInfo> settingsAuthrizeList = new ArrayList<>();
    /**
     * Runtime entries are searched first, so an entry added here overrides a settings or default
     * entry for the same host. The list is wrapped as synchronized so addAuthrization can run
     * while another thread calls getMask.
     */
    private final List<AuthInfo> authrizeList = Collections.synchronizedList(new ArrayList<AuthInfo>());

    public void addAuthrization(AuthInfo authInfo) {
        authrizeList.add(authInfo);
    }
    /**
     * Each default carries Long.MAX_VALUE, which sets bits 0 to 62. Every bit in methodToMaskMap
     * is at most 27, so these hosts may call every mapped method.
     */
    private final static AuthInfo[] DEFAULT_AUTHRIZATION_LIST = new AuthInfo[] {
            new AuthInfo(AuthInfo.TYPE_HOST, "firmware-update.example", Long.MAX_VALUE),
            new AuthInfo(AuthInfo.TYPE_HOST, "stream-a.example", Long.MAX_VALUE),
            new AuthInfo(AuthInfo.TYPE_HOST, "stream-b.example", Long.MAX_VALUE),
    };

    /**
     * Maps a method name to a bit index in the mask. For example, copy uses bit 1, so a mask of
     * 0b10 allows copy and refuses pageControl (bit 11).
     */
    private static final Map<String, Integer> methodToMaskMap = new HashMap<>();
    /**
     * Only key membership is read. The stored 0 values are never used.
     */
    private static final Map<String, Integer> noAuthrizeMethodMap = new HashMap<>();
    static {
        methodToMaskMap.put("copy", 1); // 复制
        methodToMaskMap.put("pageControl", 11); 
        methodToMaskMap.put("gray", 15);
        methodToMaskMap.put("getStatTime", 21);
        methodToMaskMap.put("toast", 23);
        methodToMaskMap.put("showPics", 24);
        methodToMaskMap.put("choosePhotos", 25);
        methodToMaskMap.put("photoPreview", 26);
        methodToMaskMap.put("uploadFile", 27); // 上传文件
        
        noAuthrizeMethodMap.put("toast", 0);
        noAuthrizeMethodMap.put("scrollToTop", 0);
        noAuthrizeMethodMap.put("onLoadComplete", 0);
        noAuthrizeMethodMap.put("h5Error", 0);
        noAuthrizeMethodMap.put("interactive", 0);
    }

    private static AuthManger instance;
    
    private AuthManger() {
    }

    public synchronized static AuthManger getInstance() {
        if (instance == null) {
            instance = new AuthManger();
        }
        return instance;
    }

    /**
     * The result is true only for a no-auth method, or for a mapped method whose bit is set in the
     * matching mask. A method listed in neither map is always refused. Example: "copy" on a host
     * whose mask is 2 gives (2 >>> 1) & 1 = 1, so the call is allowed.
     */
    public boolean authorize(String currentUrl, String method) {
        // 这些不需要授权
        if (noAuthrizeMethodMap.containsKey(method)) {
            return true;
        }
        
        long mask = getMask(currentUrl);

        Integer bit = methodToMaskMap.get(method);

        if (bit != null && ((mask >>> bit) & 1) == 1) {
            return true;
        }

        return false;
    }

    /**
     * An entry whose mask is 0 counts as absent, the same as no matching entry.
     */
    public boolean existAuthInfo(String url) {
        return getMask(url) != 0;
    }

    /**
     * Returns 0 for an empty URL, a URL without a host, or a URL no list matches. The host is
     * lowercased before matching, so host patterns must be written in lowercase to match.
     */
    private long getMask(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return 0;
        }

        host = host.toLowerCase();

        // The list is iterated under its own lock because a synchronized list's iterator is not
        // guarded by the wrapper. Without the lock, a concurrent add could throw
        // ConcurrentModificationException.
        synchronized (authrizeList) {
            for (AuthInfo authInfo : authrizeList) {
                if (authInfo.match(url, host)) {
                    return authInfo.mask;
                }
            }
        }

        for (AuthInfo authInfo : settingsAuthrizeList) {
            if (authInfo.match(url, host)) {
                return authInfo.mask;
            }
        }

        for (AuthInfo authInfo : DEFAULT_AUTHRIZATION_LIST) {
            if (authInfo.match(url, host)) {
                return authInfo.mask;
            }
        }

        return 0;
    }

    /**
     * One rule that selects pages and the mask they receive. For TYPE_REGEX, the pattern is
     * compiled once in the constructor.
     */
    public static class AuthInfo {

        public static final int TYPE_HOST = 1;
        public static final int TYPE_EXACT = 2;
        public static final int TYPE_REGEX = 3;

        public AuthInfo(int type, String matchHost, long mask) {
            this.type = type;
            this.mask = mask;
            this.pattern = matchHost;
            if (type == TYPE_REGEX) {
                regex = Pattern.compile(pattern);
            }
        }

        int type;
        String pattern;
        Pattern regex;
        long mask;

        /**
         * TYPE_HOST compares the lowercased host only; a leading "*" turns the rest into a suffix,
         * so "*.example" matches "a.b.example". TYPE_EXACT requires the whole URL string to be
         * equal. Any other type uses the regex, which must match the entire URL, not just part of
         * it.
         */
        public boolean match(String url, String host) {
            if (type == TYPE_HOST) {
                if (pattern.startsWith("*")) {
                    if (host.endsWith(pattern.substring(1))) {
                        return true;
                    }
                    return false;
                } else if (host != null && host.equals(pattern)) {
                    return true;
                }

                return false;
            } else if (type == TYPE_EXACT) {
                if (url.equals(pattern)) {
                    return true;
                }

                return false;
            } else {
                return regex.matcher(url).matches();
            }
        }

    }
}
