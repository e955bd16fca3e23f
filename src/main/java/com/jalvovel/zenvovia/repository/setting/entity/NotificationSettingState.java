/*
 * Serializable group of five notification categories, each holding a PNSettingState with its email
 * and push choices. Its equals compares the categories by value, and NotificationState.equals
 * depends on that comparison for its OptionSettings field. Apart from equals, the class is plain
 * getters and setters.
 */
package com.jalvovel.zenvovia.repository.setting.entity;

import java.io.Serializable;

public class NotificationSettingState implements Serializable {
    private PNSettingState LiveSendViewed;
    private PNSettingState LiveSendWeeklySummary;
    private PNSettingState NewsCenterNewArticle;
    private PNSettingState WorkspaceMention;
    private PNSettingState WorkspaceShare;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NotificationSettingState) {
            return WorkspaceMention.equals(((NotificationSettingState) obj).getWorkspaceMention())
                    && WorkspaceShare.equals(((NotificationSettingState) obj).getWorkspaceShare())
                    && NewsCenterNewArticle.equals(((NotificationSettingState) obj).getNewsCenterNewArticle())
                    && LiveSendViewed.equals(((NotificationSettingState) obj).getLiveSendViewed())
                    && LiveSendWeeklySummary.equals(((NotificationSettingState) obj).getLiveSendWeeklySummary());
        }
        // This line is reached only for null or for objects of another type, which can never be
        // this instance. Object.equals compares identity, so the result here is false.
        return super.equals(obj);
    }

    public PNSettingState getLiveSendViewed() {
        return LiveSendViewed;
    }

    public PNSettingState getLiveSendWeeklySummary() {
        return LiveSendWeeklySummary;
    }

    public PNSettingState getNewsCenterNewArticle() {
        return NewsCenterNewArticle;
    }

    public PNSettingState getWorkspaceMention() {
        return WorkspaceMention;
    }

    public PNSettingState getWorkspaceShare() {
        return WorkspaceShare;
    }

    public void setLiveSendViewed(PNSettingState liveSendViewed) {
        LiveSendViewed = liveSendViewed;
    }

    public void setLiveSendWeeklySummary(PNSettingState liveSendWeeklySummary) {
        LiveSendWeeklySummary = liveSendWeeklySummary;
    }

    public void setNewsCenterNewArticle(PNSettingState newsCenterNewArticle) {
        NewsCenterNewArticle = newsCenterNewArticle;
    }

    public void setWorkspaceMention(PNSettingState workspaceMention) {
        WorkspaceMention = workspaceMention;
    }

    public void setWorkspaceShare(PNSettingState workspaceShare) {
        WorkspaceShare = workspaceShare;
    }
}
