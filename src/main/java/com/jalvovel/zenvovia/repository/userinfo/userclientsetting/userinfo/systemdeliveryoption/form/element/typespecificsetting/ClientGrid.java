/*
 * Describes grid dimensions, a row count, a column count and a column width, as a serializable
 * bean whose int fields stay 0 until set.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientGrid implements Serializable {
    /**
     * The setters accept any int, zero and negative values included.
     */
    private int ColumnWidth;
    private int NumColumns;
    private int NumRows;
    public int getColumnWidth(){
        return this.ColumnWidth;
    }
    public int getNumColumns(){
        return this.NumColumns;
    }
    public int getNumRows(){
        return this.NumRows;
    }
    public void setColumnWidth(int value){
        this.ColumnWidth = value;
    }
    public void setNumColumns(int value){
        this.NumColumns = value;
    }
    public void setNumRows(int value){
        this.NumRows = value;
    }
}
