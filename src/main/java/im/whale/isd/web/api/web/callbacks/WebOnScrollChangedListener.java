/*
 * Receives the web view's new scroll offsets (l, t) together with the previous ones (oldl, oldt).
 */
package im.whale.isd.web.api.web.callbacks;

public interface WebOnScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
