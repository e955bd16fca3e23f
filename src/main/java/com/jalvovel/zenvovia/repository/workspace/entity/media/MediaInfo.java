/*
 * Describes one stored media file by blob id, byte size, URL and video height, width and bitrate,
 * with plain accessors.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.media;

import java.io.Serializable;

public class MediaInfo implements Serializable
{
    private String BlobId;
    /**
     * Height, width and bitrate are kept as strings, so any numeric use needs parsing by the
     * caller; nothing here checks their format.
     */
    private String VHeight;
    /**
     * Size is a primitive long, so an instance that was never set reports 0 rather than null.
     */
    private long Size;
    private String VWidth;
    private String VBitrate;
    private String Url;

    public String getBlobId() {
        return BlobId;
    }

    public long getSize() {
        return Size;
    }

    public String getUrl() {
        return Url;
    }

    public String getVBitrate() {
        return VBitrate;
    }

    public String getVHeight() {
        return VHeight;
    }

    public String getVWidth() {
        return VWidth;
    }

    public void setBlobId(String mBlobId) {
        BlobId = mBlobId;
    }

    public void setSize(long mSize) {
        Size = mSize;
    }

    public void setUrl(String mUrl) {
        Url = mUrl;
    }

    public void setVBitrate(String mVBitrate) {
        VBitrate = mVBitrate;
    }

    public void setVHeight(String mVHeight) {
        VHeight = mVHeight;
    }

    public void setVWidth(String mVWidth) {
        VWidth = mVWidth;
    }
}
