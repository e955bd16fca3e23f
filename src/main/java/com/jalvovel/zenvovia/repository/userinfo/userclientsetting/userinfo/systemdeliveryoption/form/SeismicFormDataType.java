/*
 * Data type tags; Gson writes and reads each constant by its exact name.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

public enum SeismicFormDataType {
    String,
    Int32,
    Date,
    Boolean,
    Float,
}
