package im.whale.isd.web.api.web;

import android.net.Uri;

/**
 * A request of the page, from either engine.
 */
public interface IWebResourceRequest {

    Uri getUrl();
}
