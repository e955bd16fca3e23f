/*
 * Keeps the caller's full text and, after each measure, replaces the shown text with the longest
 * ellipsized version that fits in maxLines, found by binary search. setText records the full text,
 * except while onMeasure sets the shortened version, which the shortening flag marks. Fit is
 * tested with a StaticLayout built from the view's paint, content width and line spacing.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that ellipsizes at the end or in the middle also when it shows more than one line:
 * the text is shortened until it fits in maxLines, with the ellipsis where setEllipsize puts it.
 * getText gives the shortened text as shown.
 */
public class EllipsizeTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "\u2026";
    private CharSequence fullText;
    private boolean shortening;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!shortening) {
            // null is kept as "" so that shorten and lineCount always have text to work on.
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TextUtils.TruncateAt where = getEllipsize();
        int maxLines = getMaxLines();
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // With no width, unlimited lines, or an ellipsize mode other than END or MIDDLE, the text
        // is left as set.
        if (width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE
                || (where != TextUtils.TruncateAt.END && where != TextUtils.TruncateAt.MIDDLE)) {
            return;
        }
        CharSequence shown = fullText;
        if (lineCount(fullText, width) > maxLines) {
            int low = 0;
            int high = fullText.length();
            while (low < high) {
                // low is kept at a length that fits. Rounding mid up ensures progress: with low 3
                // and high 4, mid is 4, and either low becomes 4 or high becomes 3.
                int mid = (low + high + 1) / 2;
                if (lineCount(shorten(mid, where), width) <= maxLines) {
                    low = mid;
                } else {
                    high = mid - 1;
                }
            }
            // low is the most characters that fit. If none fit, it is 0 and only the ellipsis is
            // shown.
            shown = shorten(low, where);
        }
        // The text is set only when it differs, which stops repeated relayouts; measuring again
        // gives the size of the shortened text.
        if (!TextUtils.equals(shown, getText())) {
            shortening = true;
            setText(shown);
            shortening = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private CharSequence shorten(int keep, TextUtils.TruncateAt where) {
        if (where == TextUtils.TruncateAt.END) {
            return TextUtils.concat(fullText.subSequence(0, keep), ELLIPSIS);
        }
        // The head gets the odd character: keep 5 takes 3 characters from the start and 2 from the
        // end.
        int head = (keep + 1) / 2;
        return TextUtils.concat(fullText.subSequence(0, head), ELLIPSIS,
                fullText.subSequence(fullText.length() - (keep - head), fullText.length()));
    }

    @SuppressWarnings("deprecation")
    private int lineCount(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
    }
}
