/*
 * Carries one result from a content source to ContentLayout.onChanged: either a page of rows with
 * a has-more flag, or an error. direction true marks a first page that replaces the list, and
 * false marks a further page that is appended.
 */
package com.jalvovel.zenvovia.contentpicker.content;

import java.util.List;

public class ContentObservable {

    private boolean direction;
    private List<ContentVo<?>> contentVoList;
    private Throwable throwable;
    private boolean hasMore;

    public ContentObservable(boolean direction, List<ContentVo<?>> contentVoList, boolean hasMore) {
        this.direction = direction;
        this.contentVoList = contentVoList;
        this.hasMore = hasMore;
    }

    /**
     * The error constructor leaves the list null and hasMore false; onChanged reads them only when
     * throwable is null.
     */
    public ContentObservable(boolean direction, Throwable throwable) {
        this.direction = direction;
        this.throwable = throwable;
    }

    public List<ContentVo<?>> getContentVoList() {
        return contentVoList;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isDirection() {
        return direction;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
