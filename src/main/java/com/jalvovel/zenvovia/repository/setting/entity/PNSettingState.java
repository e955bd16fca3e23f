/*
 * Serializable pair of channel choices, email and push, for a single notification category. The
 * containing setting objects compare instances of it by value.
 */
package com.jalvovel.zenvovia.repository.setting.entity;

import java.io.Serializable;

public class PNSettingState implements Serializable {

    private boolean Email;
    private boolean Push;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PNSettingState) {
            // Equal only when both channels match; any other type falls through to identity, which
            // yields false.
            return Email == ((PNSettingState) obj).isEmail() && Push == ((PNSettingState) obj).isPush();
        }
        return super.equals(obj);
    }

    public boolean isEmail() {
        return Email;
    }

    public boolean isPush() {
        return Push;
    }

    public void setEmail(boolean email) {
        Email = email;
    }

    public void setPush(boolean push) {
        Push = push;
    }
}
