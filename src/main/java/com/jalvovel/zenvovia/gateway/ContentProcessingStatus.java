/*
 * Gathers the status strings for content processing, from the download, analysis, packing and
 * upload stages through to ready and failed, including a failure for an unsupported codec. Holds
 * no instance state.
 */
package com.jalvovel.zenvovia.gateway;

import java.io.Serializable;

public class ContentProcessingStatus implements Serializable
{
    /**
     * Several constant names carry a stage prefix that the string value does not, so compare
     * against the value and not the name.
     */
    public static final String STATUS_IMPORT_PROCESS_DOWNLOAD_CONTENT = "PROCESS_DOWNLOAD_CONTENT";
    public static final String STATUS_UPLOAD_ANALYZE_INTERNAL_CONTENT = "ANALYZE_INTERNAL_CONTENT";
    public static final String STATUS_NEWPAGE_PROCESS_PACKING_PACKAGE = "PROCESS_PACKING_PACKAGE";
    public static final String STATUS_UPLOAD_PROCESS_SHARE_ON_UPLOAD = "PROCESS_SHARE_ON_UPLOAD";
    public static final String STATUS_UPLOAD_PROCESS_PAGE_THUMBNAIL = "PROCESS_PAGE_THUMBNAIL";
    public static final String STATUS_UPLOAD_POST_UPLOAD_PROCESSING = "POST_UPLOAD_PROCESSING";
    public static final String STATUS_UPLOAD_MEDIA_SERVICES_PROCESSING = "MEDIA_SERVICES_PROCESSING";
    public static final String STATUS_READY = "READY";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_FAILED_CODEC_NOT_SUPPORT = "CODEC_NOT_SUPPORT";

}
