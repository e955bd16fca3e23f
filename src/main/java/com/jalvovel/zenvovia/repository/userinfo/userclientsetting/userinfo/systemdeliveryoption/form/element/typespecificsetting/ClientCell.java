/*
 * Holds five int values for a cell: column index, row index, column span, row span and a tab
 * index.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

/**
 * Every field defaults to 0, so a new, unset cell reports index 0 and span 0; the setters accept
 * any int, negatives included, and nothing keeps a span above zero.
 */
public class ClientCell implements Serializable {
    private int ColumnIndex;
    private int ColumnSpan;
    private int RowIndex;
    private int RowSpan;
    private int TabIndex;

    public int getColumnIndex() {
        return ColumnIndex;
    }

    public int getColumnSpan() {
        return ColumnSpan;
    }

    public int getRowIndex() {
        return RowIndex;
    }

    public int getRowSpan() {
        return RowSpan;
    }

    public int getTabIndex() {
        return TabIndex;
    }

    public void setColumnIndex(int ColumnIndex) {
        this.ColumnIndex = ColumnIndex;
    }

    public void setColumnSpan(int ColumnSpan) {
        this.ColumnSpan = ColumnSpan;
    }

    public void setRowIndex(int RowIndex) {
        this.RowIndex = RowIndex;
    }

    public void setRowSpan(int RowSpan) {
        this.RowSpan = RowSpan;
    }

    public void setTabIndex(int TabIndex) {
        this.TabIndex = TabIndex;
    }
}
