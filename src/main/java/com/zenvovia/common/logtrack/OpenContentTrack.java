/*
 * Process-wide tracker that times one content-opening session at a time and reports it through
 * NewRelicUtils. onOpenContentStart records the begin time and content attributes, step and event
 * calls add entries to a shared map, and onOpenContentEnd adds the final step and the attributes,
 * reports, and resets. Calls made while no versionId is set are ignored.
 */
package com.zenvovia.common.logtrack;

import com.zenvovia.common.newrelic.NewRelicUtils;

import java.util.HashMap;

public final class OpenContentTrack {
    private static final OpenContentTrack instance = new OpenContentTrack();

    public static final String EVENT_NAME_DATA_READY = "dataReadyTime";
    public static final String EVENT_NAME_MEDIA_READY = "mediaReadyTime";

    private boolean isOfflined;
    private boolean isUniversalLink;
    private long contentSize;
    private String versionId;
    private String objectType;
    private String format;

    private final HashMap<String, Object> data = new HashMap<>();

    private OpenContentTrack () {
    }

    /**
     * Resets only the scalar fields; the data map keeps its entries across sessions, and a later
     * put with the same key overwrites them.
     */
    private void cleanData() {
        versionId = null;
        format = null;
        objectType = null;
        contentSize = 0;
        isOfflined = false;
        isUniversalLink = false;
    }

    public static OpenContentTrack get() {
        return instance;
    }

    /**
     * versionId is null before any start, after an end, or when the start itself passed null.
     */
    private boolean isDataInValid() {
        return versionId == null;
    }

    public void onOpenContentEnd(String stepName) {
        if (isDataInValid()) {
            return;
        }
        if (stepName == null) {
            // Defaults the final step to the data-ready key.
            stepName = EVENT_NAME_DATA_READY;
        }
        data.put(stepName, System.currentTimeMillis());
        data.put("format", format);
        data.put("objectType", objectType);
        data.put("contentSize", contentSize);
        data.put("isOfflined", isOfflined);
        data.put("isUniversalLink", isUniversalLink);
            NewRelicUtils.getInstance().reportOpenContentInteraction(data);
        // Clearing versionId here makes later step, event and end calls ignored until the next
        // start.
        cleanData();
    }

    public void onOpenContentEvent(String eventName, Object value) {
        if (isDataInValid()) {
            return;
        }
        data.put(eventName, value);
    }

    public void onOpenContentStart(String versionId, String format, String objectType, long contentSize, boolean isUniversalLink, boolean isOfflined) {
        cleanData();
        data.put("loadBeginTime", System.currentTimeMillis());
        this.versionId = versionId;
        this.format = format;
        this.objectType = objectType;
        this.contentSize = contentSize;
        this.isOfflined = isOfflined;
        this.isUniversalLink = isUniversalLink;
    }

    public void onOpenContentStep(String stepName) {
        if (isDataInValid()) {
            return;
        }
        data.put(stepName, System.currentTimeMillis());
    }
}
