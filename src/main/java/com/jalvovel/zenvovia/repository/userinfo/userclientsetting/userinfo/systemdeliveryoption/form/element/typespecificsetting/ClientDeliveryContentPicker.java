/*
 * Stores a minimum and a maximum selection count for a content picker as a serializable bean.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientDeliveryContentPicker implements Serializable {
    /**
     * Both counts default to 0, and the setters accept any int, including negatives or a minimum
     * above the maximum.
     */
    private int MaxSelection;
    private int MinSelection;

    public int getMaxSelection(){
        return this.MaxSelection;
    }
    public int getMinSelection(){
        return this.MinSelection;
    }
    public void setMaxSelection(int value){
        this.MaxSelection = value;
    }
    public void setMinSelection(int value){
        this.MinSelection = value;
    }
}
