package im.whale.isd.web;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The X5 browser core is downloaded to and loaded from a device; a JVM has none. Its set-up, which
 * the application starts, would only start the core's download thread, and that thread, left over
 * from an earlier test in the same JVM, holds the download settings' lock while the next test's
 * application start waits on it. The pages run on the system web view, as the app does without X5.
 */
@Implements(value = QbSdk.class, isInAndroidSdk = false)
public class ShadowQbSdk {
    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
    }
}
