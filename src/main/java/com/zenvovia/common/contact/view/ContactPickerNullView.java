/*
 * LinearLayout with no content of its own. It offers only the one- and two-argument constructors,
 * so it cannot be built with a default style attribute.
 */
package com.zenvovia.common.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ContactPickerNullView extends LinearLayout {
    public ContactPickerNullView(Context context) {
        super(context);
    }

    public ContactPickerNullView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
