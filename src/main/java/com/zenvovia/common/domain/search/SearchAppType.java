/*
 * App scopes a search can target, including All and landing-page variants.
 */
package com.zenvovia.common.domain.search;

public enum SearchAppType {
    People,
    NewsCenter,
    ZenvoVia,
    WorkSpace,
    All,
    LandingPageNewsCenter,
    LandingPageZenvoVia;
}
