// Stand-in for the maker's analytics SDK (im.whale.analytics.sdk), which no registry serves.
// Properties added to each event when it is tracked.
package im.whale.analytics.sdk;

import org.json.JSONObject;

public interface WhaleDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
