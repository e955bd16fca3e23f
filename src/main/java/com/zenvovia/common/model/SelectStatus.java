/*
 * Three selection states, each holding an int code fixed at construction.
 */
package com.zenvovia.common.model;

public enum SelectStatus {
    None(0),
    unSelect(1),
    selected(2);

    private int code;

    SelectStatus(int code) {
        this.code = code;
    }
}
