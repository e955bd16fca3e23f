/*
 * Serializable holder for the password rules of a live-send option: a minimum length, an integer
 * mode, and four flags for required lower-case, upper-case, number and symbol characters. All
 * fields start at 0 or false, and defaultStorage sets length 8, mode 0 and all four flags to true.
 * The class only stores the rules and checks no password itself.
 */
package com.zenvovia.common.delivery.livesend;

import java.io.Serializable;

public class LiveSendDeliveryOptionPasswordSetting implements Serializable {
    private int MinimumLength;
    private int PasswordSettingMode;

    private boolean IsRequiredLowerCase;
    private boolean IsRequiredNumber;
    private boolean IsRequiredSymbols;
    private boolean IsRequiredUpperCase;

    public int getMinimumLength() {
        return MinimumLength;
    }

    public int getPasswordSettingMode() {
        return PasswordSettingMode;
    }

    /**
     * The boolean accessors drop the Is prefix of the field names: isRequiredLowerCase reads
     * IsRequiredLowerCase and setRequiredLowerCase writes it.
     */
    public boolean isRequiredLowerCase() {
        return IsRequiredLowerCase;
    }

    public boolean isRequiredNumber() {
        return IsRequiredNumber;
    }

    public boolean isRequiredSymbols() {
        return IsRequiredSymbols;
    }

    public boolean isRequiredUpperCase() {
        return IsRequiredUpperCase;
    }

    public void setMinimumLength(int minimumLength) {
        MinimumLength = minimumLength;
    }

    public void setPasswordSettingMode(int passwordSettingMode) {
        PasswordSettingMode = passwordSettingMode;
    }

    public void setRequiredLowerCase(boolean requiredLowerCase) {
        IsRequiredLowerCase = requiredLowerCase;
    }

    public void setRequiredNumber(boolean requiredNumber) {
        IsRequiredNumber = requiredNumber;
    }

    public void setRequiredSymbols(boolean requiredSymbols) {
        IsRequiredSymbols = requiredSymbols;
    }

    public void setRequiredUpperCase(boolean requiredUpperCase) {
        IsRequiredUpperCase = requiredUpperCase;
    }
}
