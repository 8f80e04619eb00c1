/*
 * Stand-in for the push SDK's notification action (com.tencent.android.tpush.XGPushClickedResult):
 * action type 0 is a click on the notification, 2 its removal, with the notification's custom JSON
 * content.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    final long actionType;
    final String title;
    final String content;
    final String customContent;

    public XGPushClickedResult(long actionType, String title, String content, String customContent) {
        this.actionType = actionType;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
