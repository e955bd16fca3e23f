/*
 * Collects table behaviour settings as a serializable bean: five boolean switches, a column name
 * used for matching, and selection bounds. The fields are independent, and no method reads one
 * field to set or check another.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientTable implements Serializable {
    private boolean CanSelectedAll;
    private boolean EnableRowManagementFunction;
    private boolean IsAllowToAddEmptyRow;
    /**
     * Multi-select and single-selection are separate flags, so both may be true or both false at
     * once; whatever reads them decides which one wins.
     */
    private boolean IsMultiSelectMode;
    private boolean IsSingleSelectionMode;
    private String MatchColumnName;
    /**
     * Both bounds default to 0; a table given MinSelection 3 and MaxSelection 1 keeps exactly
     * those values, with no swap and no error.
     */
    private int MaxSelection;
    private int MinSelection;
    public boolean isCanSelectedAll(){
        return this.CanSelectedAll;
    }
    public boolean isEnableRowManagementFunction(){
        return this.EnableRowManagementFunction;
    }
    /**
     * Getters for the Is-prefixed fields read as isIs..., which bean introspection maps to
     * properties such as isAllowToAddEmptyRow.
     */
    public boolean isIsAllowToAddEmptyRow(){
        return this.IsAllowToAddEmptyRow;
    }
    public boolean isIsMultiSelectMode(){
        return this.IsMultiSelectMode;
    }
    public boolean isIsSingleSelectionMode(){
        return this.IsSingleSelectionMode;
    }
    public String getMatchColumnName(){
        return this.MatchColumnName;
    }
    public int getMaxSelection(){
        return this.MaxSelection;
    }
    public int getMinSelection(){
        return this.MinSelection;
    }
    public void setCanSelectedAll(boolean value){
        this.CanSelectedAll = value;
    }
    public void setEnableRowManagementFunction(boolean value){
        this.EnableRowManagementFunction = value;
    }
    public void setIsAllowToAddEmptyRow(boolean value){
        this.IsAllowToAddEmptyRow = value;
    }
    public void setIsMultiSelectMode(boolean value){
        this.IsMultiSelectMode = value;
    }
    public void setIsSingleSelectionMode(boolean value){
        this.IsSingleSelectionMode = value;
    }
    public void setMatchColumnName(String value){
        this.MatchColumnName = value;
    }
    public void setMaxSelection(int value){
        this.MaxSelection = value;
    }
    public void setMinSelection(int value){
        this.MinSelection = value;
    }
}
