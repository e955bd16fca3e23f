/*
 * Serializable holder for logo and background blob ids plus a theme color. It is built in one step
 * through its three-argument constructor and can then be adjusted with setters.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
public class SeismicEntityClientUICustomization implements Serializable {
    public String getCustomBackgroundImageBlobId() {
        return CustomBackgroundImageBlobId;
    }

    public void setCustomBackgroundImageBlobId(String customBackgroundImageBlobId) {
        CustomBackgroundImageBlobId = customBackgroundImageBlobId;
    }

    private String CustomBackgroundImageBlobId;

    public String getCustomLogoBlobId() {
        return CustomLogoBlobId;
    }

    public void setCustomLogoBlobId(String customLogoBlobId) {
        CustomLogoBlobId = customLogoBlobId;
    }


    private String CustomLogoBlobId;

    public EntityClientThemeColor getThemeColor() {
        return ThemeColor;
    }

    public void setThemeColor(EntityClientThemeColor themeColor) {
        ThemeColor = themeColor;
    }

    private EntityClientThemeColor ThemeColor;

    /**
     * The constructor takes the logo id before the background id, the reverse of field declaration
     * order. Both are Strings, so swapping them compiles silently. With no no-argument
     * constructor, every instance must be given all three values, any of which may be null.
     */
    public SeismicEntityClientUICustomization(String customLogoBlobId,
            String customBackgroundImageBlobId, EntityClientThemeColor ThemeColor) {
        CustomLogoBlobId = customLogoBlobId;
        CustomBackgroundImageBlobId = customBackgroundImageBlobId;
        this.ThemeColor = ThemeColor;
    }


}
