/*
 * Holds the text content of a label block and a background flag as a serializable bean.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientLabelTextBlock implements Serializable {
    private String Content;
    /**
     * HasBackground defaults to false, and Content stays null until setContent runs.
     */
    private boolean HasBackground;

    public String getContent(){
        return this.Content;
    }
    public boolean isHasBackground(){
        return this.HasBackground;
    }
    public void setContent(String value){
        this.Content = value;
    }
    public void setHasBackground(boolean value){
        this.HasBackground = value;
    }
}
