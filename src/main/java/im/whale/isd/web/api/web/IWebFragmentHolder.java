/*
 * Exposes a page hosted in a fragment. initWebFragment takes an engine type, url and config and
 * returns a WebFragmentAction, whose addToActivity places the fragment. After that, getWebHolder
 * reaches the page itself. The setters attach override, back-state, config-change, url-intercept
 * and load-stage callbacks, and the white-list notice pair matches IWebUrlLoadIntercept.
 */
package im.whale.isd.web.api.web;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import im.whale.isd.web.api.web.callbacks.WebConfigChangedCallback;
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener;

/**
 * A web page as a fragment: made by initWebFragment, then added to an activity.
 */
public interface IWebFragmentHolder extends IWebBaseAction {

    WebFragmentAction initWebFragment(String engineType, String url, WebInitConfig config);

    IWebViewHolder getWebHolder();

    Fragment getFragment();

    Activity getActivity();

    void setWebFragmentConfig(WebInitConfig config);

    void showLoadUrlNotInWhiteListNotice(String url);

    void hideLoadUrlNotInWhiteListNotice();

    void setShouldInterceptUrlLoading(IWebShouldOverrideUrlLoading shouldIntercept);

    void setCanBackStateChanged(OnCanBackStateChangedListener listener);

    void setWebConfigChangedCallback(WebConfigChangedCallback callback);

    void setUrlLoadIntercept(IWebUrlLoadIntercept intercept);

    void addWebLoadCallback(WebViewLoadStageListener callback);

    interface WebFragmentAction {
        /**
         * containerId is the layout id of the view that will hold the fragment, and tag is the
         * name under which the FragmentManager keeps it.
         */
        void addToActivity(FragmentManager fragmentManager, int containerId, String tag);
    }

    interface OnCanBackStateChangedListener {
        /**
         * Carries the holder's new back-navigation state, the same value canGoBack would return.
         */
        void onCanBackStateChanged(boolean canGoBack);
    }
}
