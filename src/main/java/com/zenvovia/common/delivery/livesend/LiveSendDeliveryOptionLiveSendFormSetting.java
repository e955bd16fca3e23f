/*
 * Serializable holder for live-send form switches stored as ints: the download, single-view expiry
 * and separate-email modes, plus a download-format code.
 * LiveSendDeliveryOptionStorage.convertDownloadOptions maps the download mode and format into two
 * string flags. It treats modes 0 and 2 as download off and mode 1 as on, and it reads format
 * codes 1 to 6 as defined in that class.
 */
package com.zenvovia.common.delivery.livesend;

import java.io.Serializable;

public class LiveSendDeliveryOptionLiveSendFormSetting implements Serializable {
    private int AllowDownloadMode;
    private int ExpireAfterSingleViewMode;
    private int SendSeparateEmailsMode;

    private int DownloadFormats;

    public int getAllowDownloadMode() {
        return AllowDownloadMode;
    }

    public int getDownloadFormats() {
        return DownloadFormats;
    }

    public int getExpireAfterSingleViewMode() {
        return ExpireAfterSingleViewMode;
    }

    public int getSendSeparateEmailsMode() {
        return SendSeparateEmailsMode;
    }

    public void setAllowDownloadMode(int allowDownloadMode) {
        AllowDownloadMode = allowDownloadMode;
    }

    public void setDownloadFormats(int downloadFormats) {
        DownloadFormats = downloadFormats;
    }

    public void setExpireAfterSingleViewMode(int expireAfterSingleViewMode) {
        ExpireAfterSingleViewMode = expireAfterSingleViewMode;
    }

    public void setSendSeparateEmailsMode(int sendSeparateEmailsMode) {
        SendSeparateEmailsMode = sendSeparateEmailsMode;
    }
}
