/*
 * Holds a recent item's location, its day bucket and a mutable flag that says whether the item
 * starts a header group.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.recent;

import com.jalvovel.zenvovia.contentpicker.content.ContentLocationParam;

public class RecentContentParams {
    private final ContentLocationParam locationVo;
    private final int dayRange;
    /**
     * Not final: confirmDayRange sets it each time the list is built or filtered.
     */
    private boolean isTitle;

    public RecentContentParams(int dayRange, ContentLocationParam locationVo) {
        this.locationVo = locationVo;
        isTitle = false;
        // Raw day differences are folded into buckets. For example, 0 stays 0, 3 becomes 7, 12
        // becomes 30, and 45 or any negative value becomes -1. confirmDayRange drops items in the
        // -1 bucket.
        if(dayRange == 0) {
            this.dayRange = 0;
        } else if (dayRange > 0 && dayRange <= 7) {
            this.dayRange = 7;
        } else if (dayRange > 7 && dayRange <= 30) {
            this.dayRange = 30;
        } else {
            this.dayRange = -1;
        }

    }

    public int getDayRange() {
        return dayRange;
    }

    public ContentLocationParam getLocationVo() {
        return locationVo;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }
}
