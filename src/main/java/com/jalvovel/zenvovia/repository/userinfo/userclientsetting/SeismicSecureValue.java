/*
 * Holds an encrypted value string with an integer type code; neither is checked, and the code
 * reads 0 until setValueType is called.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

import java.io.Serializable;

public class SeismicSecureValue implements Serializable {
    public int getValueType() {
        return ValueType;
    }

    private String EncryptedValue;

    public void setValueType(int valueType) {
        ValueType = valueType;
    }

    private int ValueType;

    public String getEncryptedValue() {
        return EncryptedValue;
    }

    public void setEncryptedValue(String EncryptedValue) {
        this.EncryptedValue = EncryptedValue;
    }

}
