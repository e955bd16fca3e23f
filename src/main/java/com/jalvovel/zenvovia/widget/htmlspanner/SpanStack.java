package com.jalvovel.zenvovia.widget.htmlspanner;

import android.text.Spanned;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The spans collected while HtmlSpanner walks the HTML, applied to the text once it is complete.
 */
public class SpanStack {
    private final List<Object[]> spans = new ArrayList<>();

    public void pushSpan(Object span, int start, int end) {
        // Empty or reversed ranges are dropped.
        if (end > start) {
            spans.add(new Object[]{span, start, end});
        }
    }

    void applySpans(SpannableStringBuilder builder) {
        for (int i = spans.size() - 1; i >= 0; i--) {
            Object[] entry = spans.get(i);
            // The end is capped at the text length, so setSpan never gets a range past the end.
            builder.setSpan(entry[0], (Integer) entry[1], Math.min((Integer) entry[2], builder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
