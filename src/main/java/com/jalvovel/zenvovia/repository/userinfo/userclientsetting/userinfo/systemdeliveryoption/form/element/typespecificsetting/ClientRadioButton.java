/*
 * Serializable type with no fields; its instances hold no settings at all.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientRadioButton implements Serializable {
    public ClientRadioButton(){
    }
}
