/*
 * Holds a single multi-line switch as a serializable bean, false until setIsMultiLine is called;
 * its layout matches ClientTextBlock field for field.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientTextBox implements Serializable {
    private boolean IsMultiLine;

    public boolean isIsMultiLine(){
        return this.IsMultiLine;
    }
    public void setIsMultiLine(boolean value){
        this.IsMultiLine = value;
    }
}
