/*
 * Serializable bean with one boolean, IsMultiLine, which defaults to false; bean introspection
 * exposes it as the property isMultiLine through isIsMultiLine and setIsMultiLine.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientTextBlock implements Serializable {
    private boolean IsMultiLine;

    public boolean isIsMultiLine(){
        return this.IsMultiLine;
    }
    public void setIsMultiLine(boolean value){
        this.IsMultiLine = value;
    }
}
