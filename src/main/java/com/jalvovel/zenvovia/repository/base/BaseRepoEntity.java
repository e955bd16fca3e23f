/*
 * Base for repository entities that stamps each instance with its creation time in epoch
 * milliseconds, which may later be overwritten through the setter.
 */
package com.jalvovel.zenvovia.repository.base;

public abstract class BaseRepoEntity {
    private long httpTimestamp = System.currentTimeMillis();

    public long getHttpTimestamp() {
        return httpTimestamp;
    }

    public void setHttpTimestamp(long httpTimestamp) {
        this.httpTimestamp = httpTimestamp;
    }
}
