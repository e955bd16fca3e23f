/*
 * Counts the lines a TextView's current text fills at a given width. It builds a StaticLayout from
 * the view's own text, paint, spacing and padding settings, then caps the count at the view's max
 * lines. API 23 and up use the builder, and older versions use the constructor.
 */
package com.zenvovia.common.view.expandable.utils;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class TextViewUtils {

    /**
     * The line limit is not passed to this constructor, so the cap in getTextViewLines is what
     * limits the result here. The ellipsized width equals the layout width.
     */
    private static StaticLayout getStaticLayout(TextView textView, int width) {
        return new StaticLayout(textView.getText(), 0, textView.getText().length(),
                textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding(), textView.getEllipsize(), width);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private static StaticLayout getStaticLayout23(TextView textView, int width) {
        // getMaxLines gives -1 when no limit is set, and that is mapped to Integer.MAX_VALUE so
        // the builder sees no limit.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(),
                textView.getPaint(), width).setAlignment(Layout.Alignment.ALIGN_NORMAL).setTextDirection(
                TextDirectionHeuristics.FIRSTSTRONG_LTR).setLineSpacing(textView.getLineSpacingExtra(),
                textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(
                textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).setMaxLines
                (textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }

        // Ellipsizing is copied only when the view has no key listener.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize()).setEllipsizedWidth(width);
        }
        return builder.build();
    }

    public static int getTextViewLines(TextView textView, int width) {
        // Compound padding is removed first: for width 500 with left 20 and right 30, the text is
        // laid out in 450 pixels.
        width = width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = getStaticLayout23(textView, width);
        } else {
            staticLayout = getStaticLayout(textView, width);
        }
        int layoutLines = staticLayout.getLineCount();
        int maxLines = textView.getMaxLines();
        if (maxLines == -1 || maxLines > layoutLines) {
            return layoutLines;
        }

        return maxLines;
    }

}
