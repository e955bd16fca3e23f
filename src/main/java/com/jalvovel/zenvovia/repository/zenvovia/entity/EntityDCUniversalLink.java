/*
 * Pairs an older shared link string with a list of DCUniversalLink entries, both read and written
 * through plain accessors.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityDCUniversalLink implements Serializable {
    private String OldSharedLink;
    private ArrayList<DCUniversalLink> UniversalLinkList;


    public String getOldSharedLink() {
        return OldSharedLink;
    }

    public ArrayList<DCUniversalLink> getUniversalLinkList() {
        return UniversalLinkList;
    }

    public void setOldSharedLink(String oldSharedLink) {
        OldSharedLink = oldSharedLink;
    }

    /**
     * Keeps the caller's list reference; no copy is made.
     */
    public void setUniversalLinkList(ArrayList<DCUniversalLink> universalLinkList) {
        UniversalLinkList = universalLinkList;
    }
}
