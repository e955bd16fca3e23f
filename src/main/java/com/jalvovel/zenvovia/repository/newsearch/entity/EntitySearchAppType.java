/*
 * App types a search can target; suggest sends the constant's name.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity;

public enum EntitySearchAppType {
    NewsCenter,
    ZenvoVia,
    WorkSpace,
    Undefined,
    All
}
