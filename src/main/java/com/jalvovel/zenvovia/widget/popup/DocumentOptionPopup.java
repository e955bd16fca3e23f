/*
 * A full-width popup whose white vertical content holds an optional title view on top and a column
 * of text rows below. setItemText rebuilds the rows, setPopupTitle swaps the title in at the top,
 * and setMinTitleHeight keeps a minimum height for whichever title is set, before or after it.
 */
package com.jalvovel.zenvovia.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of document actions: a title view above one row per item text, in the order given.
 * Tapping a row closes the popup.
 */
public class DocumentOptionPopup extends PopupWindow {
    private final Context context;
    private final LinearLayout content;
    private final LinearLayout items;
    private View titleView;
    private int minTitleHeight;

    public DocumentOptionPopup(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        content.addView(items);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window itself is transparent; the white comes from the content view.
        setBackgroundDrawable(new ColorDrawable(0));
        // Focusable with outside touches enabled, so the popup takes focus and touches outside it
        // reach the window.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setItemText(String[] texts) {
        // Replaces all rows from a previous call; an empty array leaves no rows.
        items.removeAllViews();
        // 16 dp in pixels, e.g. 32 px at density 2, used as padding on every side of each row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        for (int i = 0; i < texts.length; i++) {
            TextView item = new TextView(context);
            item.setText(texts[i]);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPopupTitle(View title) {
        if (titleView != null) {
            content.removeView(titleView);
        }
        titleView = title;
        if (title != null) {
            title.setMinimumHeight(minTitleHeight);
            // Index 0 puts the title above the item column; a null title just removes the old one.
            content.addView(title, 0);
        }
    }

    public void setMinTitleHeight(int height) {
        // Stored so a title set later also gets it.
        minTitleHeight = height;
        if (titleView != null) {
            titleView.setMinimumHeight(height);
        }
    }
}
