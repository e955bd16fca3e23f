/*
 * Four sort keys for lists; name() returns each constant exactly as spelled.
 */
package com.jalvovel.zenvovia.repository.zenvovia;

public enum ListSortType {
    Lastmodified,
    VersionCreated,
    Title,
    Publishdate
}
