/*
 * Read-only record of how one content item was viewed: type, title, thumbnail, start and end
 * times, duration, pages viewed against total pages, and a downloaded flag. EntityViewSession
 * holds a list of these.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.viewsession;

import java.io.Serializable;

public class EntityContentViewSession implements Serializable {
    private String contentType;
    private boolean downloaded;
    private int duration;
    private String endedAt;
    private String id;
    private String liveSendContentId;
    /**
     * Both page counts are int, so computing pagesViewed / totalPages in int arithmetic gives 0
     * for 3 of 10. totalPages is also 0 when absent, so a division needs a guard.
     */
    private int pagesViewed;
    private String startedAt;
    private String thumbnail;
    private String title;
    private int totalPages;

    public String getContentType() {
        return contentType;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndedAt() {
        return endedAt;
    }

    public String getId() {
        return id;
    }

    public String getLiveSendContentId() {
        return liveSendContentId;
    }

    public int getPagesViewed() {
        return pagesViewed;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
