/*
 * Content list display modes, each carrying an integer: listOnly -1, list 0, Tile 1.
 */
package com.zenvovia.common.view;

import java.io.Serializable;

public enum ContentListViewType implements Serializable {
    listOnly(-1),
    list(0),
    Tile(1);

    ContentListViewType(int typeValue) {
        this.typeValue = typeValue;
    }

    int typeValue;
}
