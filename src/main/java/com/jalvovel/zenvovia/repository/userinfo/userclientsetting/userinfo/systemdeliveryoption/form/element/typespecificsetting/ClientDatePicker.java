/*
 * Carries three string settings for a date picker as a plain serializable bean; the format and the
 * default date are kept as raw text, so nothing here parses them or checks that the default date
 * fits the format.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientDatePicker implements Serializable {
    private String DateFormat;
    private String DefaultDate;
    private String DefaultDateType;

    public String getDateFormat(){
        return this.DateFormat;
    }
    public String getDefaultDate(){
        return this.DefaultDate;
    }
    public String getDefaultDateType(){
        return this.DefaultDateType;
    }
    public void setDateFormat(String value){
        this.DateFormat = value;
    }
    public void setDefaultDate(String value){
        this.DefaultDate = value;
    }
    public void setDefaultDateType(String value){
        this.DefaultDateType = value;
    }
}
