/*
 * Holds an accent color as an ARGB int, starting from a fixed default, with a shared instance
 * created when the class loads. The color can be set from a color string or an int and read back
 * as a "#"-prefixed hex string.
 */
package com.jalvovel.zenvovia.repository;

import android.graphics.Color;

public class SMTheme
{
    private static final String DEFAULT_CUSTOM_COLOR = "#F4591B";

    private int customColor;

    private static SMTheme gSharedInstance;

    static
    {
        gSharedInstance = new SMTheme();
    }

    public SMTheme()
    {
        customColor = Color.parseColor(DEFAULT_CUSTOM_COLOR);
    }

    public static SMTheme sharedInstance()
    {
        return gSharedInstance;
    }

    public int getCustomColor()
    {
        return customColor;
    }

    public String getCustomColorStr() {
        int color = getCustomColor();

        // Drops the first two hex digits, which are the alpha byte: opaque 0xFF112233 gives
        // "ff112233" and then "#112233".
        return "#" + Integer.toHexString(color).substring(2);
    }

    public void setCustomColor(String customColorStr)
    {
        // Null, the empty string and the literal text "null" are ignored, and the color is left
        // unchanged.
        if(null != customColorStr && customColorStr.length() > 0 && !"null".equals(customColorStr)){

            try {
                sharedInstance().setCustomColor(Color.parseColor(customColorStr));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void setCustomColor(int customColor)
    {
        this.customColor = customColor;
    }
}
