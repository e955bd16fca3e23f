/*
 * Immutable pairing of a major and minor version with a content location; the delivery option
 * blacklist and whitelist come from that location, so both getters throw NullPointerException when
 * it is null.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import com.jalvovel.zenvovia.contentpicker.content.ContentLocationParam;

import java.util.List;

public class SearchItemParams {
    private final ContentLocationParam majorLocation;
    private final int majorVersion;
    private final int minorVersion;

    public SearchItemParams(int majorVersion, int minorVersion, ContentLocationParam majorLocation) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.majorLocation = majorLocation;
    }

    public List<String> getDeliveryOptionBlacklist() {
        return majorLocation.getDeliveryOptionBlacklist();
    }

    public List<String> getDeliveryOptionWhitelist() {
        return majorLocation.getDeliveryOptionWhitelist();
    }

    public ContentLocationParam getMajorLocation() {
        return majorLocation;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }
}
