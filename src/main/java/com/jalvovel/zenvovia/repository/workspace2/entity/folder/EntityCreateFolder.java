/*
 * Holds the id and name of a newly created folder; nothing here sets them.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.folder;

/**
 * The folder the server created.
 */
public class EntityCreateFolder {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
