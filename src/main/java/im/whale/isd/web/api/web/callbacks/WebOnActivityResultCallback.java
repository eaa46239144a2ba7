package im.whale.isd.web.api.web.callbacks;

import android.content.Intent;

/**
 * The result of an activity the page's holder launched.
 */
public interface WebOnActivityResultCallback {
    void onActivityResult(Integer resultCode, Intent data);
}
