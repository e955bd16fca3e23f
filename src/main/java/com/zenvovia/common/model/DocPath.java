/*
 * Fixed path strings for the library views; DocNodeV1 matches three of them to switch to full-path
 * ids.
 */
package com.zenvovia.common.model;

public enum DocPath {
    ALL_CONTENT("root"),
    RECENT("/Recent"),
    FAVORITES("/Favorites"),
    POPULAR("/MostPopular");

    private String path;

    DocPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
