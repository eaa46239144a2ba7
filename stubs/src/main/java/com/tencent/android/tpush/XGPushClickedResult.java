// Stand-in for Tencent Push (TPNS, com.tencent.android.tpush), which the registry here does not serve.
package com.tencent.android.tpush;

/** A notification the user clicked (or swiped away: NOTIFACTION_DELETED_TYPE). */
public class XGPushClickedResult extends XGPushShowedResult {
    public static final long NOTIFACTION_CLICKED_TYPE = 0L;
    public static final long NOTIFACTION_DELETED_TYPE = 2L;

    private final long actionType;

    public XGPushClickedResult(String title, String content, String customContent, long actionType) {
        super(title, content, customContent);
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }
}
