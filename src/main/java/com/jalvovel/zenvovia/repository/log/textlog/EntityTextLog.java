/*
 * Log row holding one text message and its numeric key, with the httpTimestamp value stored beside
 * it read and written through accessors inherited from the base entity.
 */
package com.jalvovel.zenvovia.repository.log.textlog;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntityTextLog extends BaseRepoEntity {
    /**
     * Stays 0 for entities built with the constructor, which the insert statement treats as "no id
     * given".
     */
    private long logId;
    private String text;

    public EntityTextLog(String text) {
        this.text = text;
    }

    public long getLogId() {
        return logId;
    }

    public String getText() {
        return text;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
