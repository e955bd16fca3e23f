/*
 * Keeps rich-text settings as a serializable bean: an HTML string plus a length limit and a line
 * limit.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientRichText implements Serializable {
    /**
     * The HTML is stored verbatim, and nothing here checks it against MaxLength or MaxLine; both
     * limits default to 0.
     */
    private String Html;
    private int MaxLength;
    private int MaxLine;

    public String getHtml(){
        return this.Html;
    }
    public int getMaxLength(){
        return this.MaxLength;
    }
    public int getMaxLine(){
        return this.MaxLine;
    }
    public void setHtml(String value){
        this.Html = value;
    }
    public void setMaxLength(int value){
        this.MaxLength = value;
    }
    public void setMaxLine(int value){
        this.MaxLine = value;
    }
}
