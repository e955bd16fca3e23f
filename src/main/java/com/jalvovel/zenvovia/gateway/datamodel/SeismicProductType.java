/*
 * Lists the products data can come from and groups them with predicates, so each landing-page
 * constant counts as its base product in the ZenvoVia and news checks.
 */
package com.jalvovel.zenvovia.gateway.datamodel;

/**
 * From where, which product, the data/app/work does.
 */
public enum SeismicProductType {
    NewsCenter,
    ZenvoVia,
    WorkSpace,
    ControlCenter,
    LandingPageZenvoVia,
    LandingPageNewsCenter;

    public boolean isFromZenvoVia() {
        return this == ZenvoVia || this == LandingPageZenvoVia;
    }

    /**
     * Anything other than WorkSpace and ControlCenter returns true, including NewsCenter and both
     * landing pages.
     */
    public boolean isFromLibrary() {
        return !isFromWorkSpace() && this != SeismicProductType.ControlCenter;
    }

    public boolean isFromNewsCenter() {
        return this == SeismicProductType.NewsCenter || this == SeismicProductType.LandingPageNewsCenter;
    }

    public boolean isFromWorkSpace() {
        return (this == SeismicProductType.WorkSpace);
    }
}
