/*
 * Sets where a title text view shortens overlong text by asking a new SaveSharedPreferences on
 * every call: true means an ellipsis in the middle, false means one at the end. The two overloads
 * apply the same choice to a plain TextView and to EllipsizeTextView.
 */
package com.jalvovel.zenvovia.widget.contentoperation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.widget.EllipsizeTextView;

public class TitleTruncationUseCase {

    public TitleTruncationUseCase() {
    }

    public void invoke(TextView titleTv, Context context) {
        // A new preferences wrapper is built on each call, so a changed setting applies the next
        // time invoke runs for a view.
        if (new SaveSharedPreferences(context).getTruncationMiddle()) {
            titleTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        } else {
            titleTv.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void invoke(@NonNull EllipsizeTextView ellipsizeTextView, Context context) {
        if (new SaveSharedPreferences(context).getTruncationMiddle()) {
            ellipsizeTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }else{
            ellipsizeTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
