/*
 * Carries user feedback: the app version, the text and a list of image strings, all set through
 * the constructor.
 */
package im.whale.isd.mine.mode;

import java.util.List;

public class FeedbackReq {

    public String app_version;
    public String content;
    public List<String> images;

    public FeedbackReq(String app_version, String content, List<String> images) {
        this.app_version = app_version;
        this.content = content;
        this.images = images;
    }
}
