/*
 * Folder categories. WorkSpace and DocumentCart count as workspace; every other value counts as
 * ZenvoVia.
 */
package com.zenvovia.common.model;

import java.io.Serializable;

public enum FolderType implements Serializable {
    DocumentCart,
    Library,
    WorkSpace,
    Favorite,
    MostPopular,
    Recent,
    Home;

    public boolean isInWorkspace() {
        return this.equals(FolderType.WorkSpace) || this.equals(FolderType.DocumentCart);
    }

    public boolean isInZenvoVia() {
        return !isInWorkspace();
    }
}
