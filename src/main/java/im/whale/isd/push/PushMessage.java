package im.whale.isd.push;

import com.google.gson.Gson;

/**
 * A push: its title and text, and the custom content the server put in it (the link to open).
 */
public class PushMessage {

    public static class CustomContent {
        public String url;
    }

    public String title;
    public String content;
    public CustomContent customContent;

    public PushMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        if (customContent != null && !customContent.isEmpty()) {
            try {
                this.customContent = new Gson().fromJson(customContent, CustomContent.class);
            } catch (RuntimeException e) {
                this.customContent = null;
            }
        }
    }
}
