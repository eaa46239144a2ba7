package im.whale.isd.web.api.web;

/**
 * The notice shown when a url is not in the white list.
 */
public interface IWebUrlLoadIntercept {

    void showLoadUrlNotInWhiteListNotice(String url);

    void hideLoadUrlNotInWhiteListNotice();
}
