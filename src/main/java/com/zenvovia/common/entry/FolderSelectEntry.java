/*
 * Plain mutable holder: each field starts at its Java default (null, false or 0) and is read and
 * written only through its getter and setter, with no checks. Being Serializable, it can be passed
 * whole between components.
 */
package com.zenvovia.common.entry;

import java.io.Serializable;

/**
 * Selection model for one folder of a folder tree.
 */
public class FolderSelectEntry implements Serializable {
    private String id;
    private String name;
    private String systemType;
    private String fullPath;
    private boolean global;
    /**
     * Kept as text; nothing here parses it.
     */
    private String lastModified;
    /**
     * An int that stays 0 until setIconId is called.
     */
    private int iconId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
