/*
 * Pairs a primary and a secondary color string in one serializable value. The only constructor
 * takes both, so every instance starts with both assigned. The setters can later replace either
 * one independently, and neither value is checked.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo;

import java.io.Serializable;

public class EntityClientThemeColor implements Serializable {
    private String PrimaryColor;
    private String SecondaryColor;

    public EntityClientThemeColor(String primaryColor, String secondaryColor) {
        PrimaryColor = primaryColor;
        SecondaryColor = secondaryColor;
    }

    public String getPrimaryColor() {
        return PrimaryColor;
    }

    public String getSecondaryColor() {
        return SecondaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        PrimaryColor = primaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        SecondaryColor = secondaryColor;
    }
}
