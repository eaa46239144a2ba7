// Stand-in for the part of the old Android support library (android.support.v4) that the served ARouter
// 1.5.2 (com.alibaba:arouter-api) was built against; Maven Central has no support library, and no
// Jetifier runs here, so these hand its calls on to AndroidX.
package android.support.v4.app;

import android.os.Bundle;

/** Options of an activity start; ARouter only reads them as a Bundle. */
public class ActivityOptionsCompat {
    private final Bundle options;

    public ActivityOptionsCompat(Bundle options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options;
    }
}
