// Stand-in for Tencent Push (TPNS, com.tencent.android.tpush), which the registry here does not serve.
package com.tencent.android.tpush;

/** A push as the service delivers it: title, content and the custom content (JSON). */
public class XGPushShowedResult {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
