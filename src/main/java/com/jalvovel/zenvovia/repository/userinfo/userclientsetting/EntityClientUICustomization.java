/*
 * Serializable holder for a custom logo blob id and an EntityClientThemeColor, with plain
 * accessors that check nothing; both fields stay null until set.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor;

import java.io.Serializable;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class EntityClientUICustomization implements Serializable {
    private String CustomLogoBlobId;
    // Java serialization of a populated instance requires EntityClientThemeColor to be
    // Serializable too.
    private EntityClientThemeColor ThemeColor;

    public String getCustomLogoBlobId() {
        return CustomLogoBlobId;
    }

    public EntityClientThemeColor getThemeColor() {
        return ThemeColor;
    }

    public void setCustomLogoBlobId(String CustomLogoBlobId) {
        this.CustomLogoBlobId = CustomLogoBlobId;
    }

    public void setThemeColor(EntityClientThemeColor ThemeColor) {
        this.ThemeColor = ThemeColor;
    }
}
