package im.whale.isd.web.api.jsbridge;

import android.content.Context;

import im.whale.isd.web.api.web.IWebViewHolder;

/**
 * One action the page can call on the JS bridge (whaleAndroidJS).
 */
public interface IJsCall {

    String action();

    /**
     * Handles a call of this action; true when handled, which stops the search for another call.
     */
    boolean onAction(Context context, IWebViewHolder web, IJsMethod jsMethod);

    /**
     * The answer of a synchronous call (callSync).
     */
    JsCallResult getResult();
}
