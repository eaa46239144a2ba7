/*
 * Stores cookies for a host, either one cookie string or a list of them.
 */
package im.whale.isd.web.api.web;

import java.util.List;

/**
 * One engine's cookie store.
 */
public interface IWebCookie {

    void saveCookie(String host, String value);

    void saveCookies(String host, List<String> values);
}
