package im.whale.isd.web.api.web;

/**
 * A load error of the page, from either engine.
 */
public interface IWebResourceError {

    int getErrorCode();

    CharSequence getDescription();
}
