/*
 * Singleton helper that maps a file name's lowercased extension to a MIME type through Android's
 * MimeTypeMap.
 */
package im.whale.wos;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class WOSUtils {
    private static final WOSUtils sInstance = new WOSUtils();

    public static WOSUtils getInstance() {
        return sInstance;
    }

    /**
     * The MIME type of a file name's extension; application/octet-stream when unknown.
     */
    public String getMimetypeByExt(String fileName) {
        // For "clip.MP4" the extension is "mp4"; a null name or one without a dot gives -1 and so
        // the octet-stream fallback.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "application/octet-stream" : type;
    }
}
