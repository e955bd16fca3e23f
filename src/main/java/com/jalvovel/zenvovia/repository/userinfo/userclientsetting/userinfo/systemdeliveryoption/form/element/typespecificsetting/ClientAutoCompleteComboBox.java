/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientAutoCompleteComboBox implements Serializable {
}
