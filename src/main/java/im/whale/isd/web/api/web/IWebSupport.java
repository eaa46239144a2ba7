/*
 * Entry point of the web module: it creates fragment holders and saves or clears cookies. Each
 * cookie call takes a Context. saveCookies is the bulk form and takes a set of cookie values per
 * map key.
 */
package im.whale.isd.web.api.web;

import android.content.Context;

import java.util.Map;
import java.util.Set;

public interface IWebSupport {

    IWebFragmentHolder createFragmentHolder();

    void saveCookie(Context context, String host, String value);

    void saveCookies(Context context, Map<String, Set<String>> cookies);

    void clearCookie(Context context);
}
