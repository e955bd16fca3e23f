package com.jalvovel.zenvovia.repository.newsearch.entity;

/**
 * A category suggested by type-ahead: its name and the matched value with highlight markup.
 */
public class EntitySearchCategory {

    private String Name;
    /**
     * Keeps its highlight markup; no plain copy is stored.
     */
    private String HighlightValue;

    public String getName() {
        return Name;
    }

    public String getHighlightValue() {
        return HighlightValue;
    }
}
