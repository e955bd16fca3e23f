/*
 * Value type tags, written and matched by Gson under their exact names.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

public enum SeismicFormValueType {
    String,
    Integer,
    Double,
    Date,
    Boolean,
    Selected,
}
