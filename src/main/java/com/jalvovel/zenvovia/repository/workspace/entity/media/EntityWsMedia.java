/*
 * Holds the streaming and download details of one media asset as plain fields with getters and
 * setters, with no validation or conversion. Progressive MP4 entries are kept as a list of
 * key-to-MediaInfo pairs, each pairing a string key with blob, size, URL and video dimension data.
 * Status is a free string that callers can compare with STATUS_READY.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.media;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityWsMedia implements Serializable {
    private String AssetId;
    private String Status;
    private String SmoothStreamingUri;
    private String MPEGDashUri;
    public static final String STATUS_READY = "READY";
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * changes made through either side show in this entity; it stays null until set.
     */
    private ArrayList<WsMediaDownLoadInfo> Mp4ProgressiveDownloadInfo;
    private String iOSAssetId;
    private String HLSUri;

    public String getAssetId() {
        return AssetId;
    }

    public String getHLSUri() {
        return HLSUri;
    }

    public String getMPEGDashUri() {
        return MPEGDashUri;
    }

    public ArrayList<WsMediaDownLoadInfo> getMp4ProgressiveDownloadInfo() {
        return Mp4ProgressiveDownloadInfo;
    }

    public String getSmoothStreamingUri() {
        return SmoothStreamingUri;
    }

    public String getStatus() {
        return Status;
    }

    public String getiOSAssetId() {
        return iOSAssetId;
    }

    public void setAssetId(String mAssetId) {
        AssetId = mAssetId;
    }

    public void setHLSUri(String mHLSUri) {
        HLSUri = mHLSUri;
    }

    public void setMPEGDashUri(String mMPEGDashUri) {
        MPEGDashUri = mMPEGDashUri;
    }

    public void setMp4ProgressiveDownloadInfo(ArrayList<WsMediaDownLoadInfo> mp4ProgressiveDownloadInfo) {
        Mp4ProgressiveDownloadInfo = mp4ProgressiveDownloadInfo;
    }

    public void setSmoothStreamingUri(String mSmoothStreamingUri) {
        SmoothStreamingUri = mSmoothStreamingUri;
    }

    public void setStatus(String mStatus) {
        Status = mStatus;
    }

    public void setiOSAssetId(String mIOSAssetId) {
        iOSAssetId = mIOSAssetId;
    }
}
