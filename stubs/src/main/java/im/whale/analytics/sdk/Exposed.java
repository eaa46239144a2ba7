// Stand-in for the maker's analytics SDK (im.whale.analytics.sdk), which no registry serves.
// Marks an activity the SDK's own links open.
package im.whale.analytics.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Exposed {
}
