/*
 * Builds an HtmlSpanner whose handler for mention tags colors the tagged text; each comment and
 * reply adapter calls it once at construction and reuses the result for all its rows.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.zenvovia.widget.htmlspanner.SpanStack;
import com.jalvovel.zenvovia.widget.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class WS2CommentMentionHelper {

    private WS2CommentMentionHelper() {
    }

    public static HtmlSpanner initHtmlSpanner() {
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        // Mentions are drawn in the theme's custom color.
        htmlSpanner.registerHandler("mention", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder spannableStringBuilder, int start, int end, SpanStack spanStack) {
                // The theme color is read each time a tag is handled, so a theme change shows in
                // rows rendered afterwards; EXCLUSIVE_EXCLUSIVE keeps the span from growing when
                // text is inserted at its edges.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(SMTheme.sharedInstance().getCustomColor()),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });
        return htmlSpanner;
    }
}
