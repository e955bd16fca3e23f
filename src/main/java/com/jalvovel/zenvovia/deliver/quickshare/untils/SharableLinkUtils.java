/*
 * Copies a link to the clipboard as an HTML anchor, with the display text as the label and plain
 * text, falling back to the link itself when the display text is empty.
 */
package com.jalvovel.zenvovia.deliver.quickshare.untils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zenvovia.common.app.SeismicApp;

public class SharableLinkUtils {

    private static String getAnchorText(String displayText, String actualLink) {
        return "<a href='" + actualLink + "'>" + displayText + "</a>";
    }

    private static String getDisplayText(String linkDisplayText, String actualLink) {
        return TextUtils.isEmpty(linkDisplayText) ? actualLink : linkDisplayText;
    }

    public static void setLinkToClipboard(String linkDisplayText, String actualLink) {
        ClipboardManager clipboard = (ClipboardManager) SeismicApp.instance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        String displayText = getDisplayText(linkDisplayText, actualLink);
        // For an empty display text and link L, the label and plain text are L and the HTML is "<a
        // href='L'>L</a>".
        ClipData clip = ClipData.newHtmlText(displayText, displayText, getAnchorText(displayText, actualLink));

        clipboard.setPrimaryClip(clip);
    }

}
