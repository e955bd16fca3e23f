/*
 * Two form kinds with codes 0 and 1. valueOf(int) returns the constant whose code matches, so 1
 * gives DeliveryOption, and any other number gives null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum SeismicFormType {
    Normal(0),
    DeliveryOption(1);

    private int value;


    SeismicFormType(int val) {
        this.value = val;
    }


    public static SeismicFormType valueOf(int val) {
        for (SeismicFormType theType : SeismicFormType.values()) {
            if (val == theType.value) {
                return theType;
            }
        }
        return null;
    }
}
