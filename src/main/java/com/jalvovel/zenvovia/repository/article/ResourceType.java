package com.jalvovel.zenvovia.repository.article;

/**
 * Kinds of offline web resources; the name is the key of each list in the server's JSON and the
 * name of the local resource folder.
 */
public enum ResourceType {
    Page("Page"),
    CuratedForYou("CuratedForYou");

    /**
     * This string is both a JSON key and a folder name, so changing it affects both.
     */
    private final String name;

    ResourceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
