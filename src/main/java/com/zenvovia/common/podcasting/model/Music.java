package com.zenvovia.common.podcasting.model;

import com.zenvovia.common.model.DocShowViewData;

import java.io.Serializable;

/**
 * One podcast track: the document it plays, where its audio and cover are, and its length in
 * milliseconds (known once the player has prepared it, if not given).
 */
public class Music implements Serializable {
    private final String musicId;
    private final String path;
    private final String coverPath;
    private final String description;
    private final DocShowViewData docNode;
    /**
     * The only mutable field. On prepare, AudioPlayer replaces it with the player's duration when
     * it is 0 or less, so a positive value given here is kept.
     */
    private long duration;

    public Music(String musicId, String path, String coverPath, String description, long duration,
                 DocShowViewData docNode) {
        this.musicId = musicId;
        this.path = path;
        this.coverPath = coverPath;
        this.description = description;
        this.duration = duration;
        this.docNode = docNode;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getPath() {
        return path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDescription() {
        return description;
    }

    public DocShowViewData getDocNode() {
        return docNode;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
