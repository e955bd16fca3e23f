/*
 * Builds a flat settings map with capitalized keys: download options as returned strings,
 * expiration and sending flags copied through, the content items joined into one
 * "versionId:source" string, and the device time zone as an hour offset plus a GMT label.
 */
package com.jalvovel.zenvovia.deliver.quickshare.untils;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class OldLiveSendDataUtils {

    private OldLiveSendDataUtils() {
    }

    public static HashMap<String, Object> createCommonData(HashMap<String, Object> liveSettings,
                                                           List<RequestDeliveryOption> options) {
        HashMap<String, Object> data = new HashMap<>();

        Object downloadTypeObj = liveSettings.get("CanDownload");
        Object resultObj = liveSettings.get("DownloadFormats");
        if (downloadTypeObj != null && resultObj != null) {
            // Both download results are stored as the strings returned, not parsed into numbers.
            String[] results = LiveSendDeliveryOptionStorage.convertDownloadOptions(downloadTypeObj, (int) resultObj);
            data.put("CanDownload", results[0]);
            data.put("DownloadFormats", results[1]);
        }

        data.put("ExpirationDate", liveSettings.get("ExpirationDate"));
        data.put("SingleView", liveSettings.get("SingleView"));
        data.put("SeparateSending", liveSettings.get("SeparateSending"));
        data.put("NotificationType", liveSettings.get("NotificationType"));
        // Password is only added when set, so the key is absent otherwise.
        if (liveSettings.get("Password") != null) {
            data.put("Password", liveSettings.get("Password"));
        }

        StringBuilder contentsBuilder = new StringBuilder();
        // Each item appends "versionId:Source;" and the final ';' is cut off, for example
        // "v1:ZenvoVia;v2:PersonalContent". An empty options list makes substring(0, -1) throw.
        for (RequestDeliveryOption option : options) {
            contentsBuilder.append(option.getVersionId());
            contentsBuilder.append(option.isFromLibrary() ? ":ZenvoVia;" : ":PersonalContent;");
        }
        data.put("Contents", contentsBuilder.substring(0, contentsBuilder.length() - 1));

        // The offset is taken at the current instant, so daylight saving time is included.
        TimeZone timeZone = TimeZone.getDefault();
        Calendar calendar = GregorianCalendar.getInstance(timeZone);
        int offsetInMillis = timeZone.getOffset(calendar.getTimeInMillis());
        // For +5:30 the offset is 19800000 ms, giving "05:30"; for -3:30 it is -12600000, and the
        // abs calls give "03:30" with the sign added separately.
        String offset = String.format("%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        // Only the hours part is kept, with no plus sign: +5:30 gives "05", and -3:00 gives "-03".
        String timeZoneOffset = (offsetInMillis >= 0 ? "" : "-") + offset.subSequence(0, offset.lastIndexOf(":"));
        data.put("TimeZoneOffset", timeZoneOffset);

        offset = offset.replace(":", "");
        // For +5:30 this gives "GMT+0530" followed by the zone id in parentheses.
        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset + "(" + timeZone.getID() + ")";
        data.put("TimeZoneInfo", offset);

        return data;
    }

}
