package com.jalvovel.zenvovia.widget.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Renders one kind of tag for HtmlSpanner. handleTagNode is called after the tag's content has
 * been appended, with the content's range in the builder; spans may be set there directly or
 * pushed on the span stack, which applies them when the whole text is built.
 */
public abstract class TagNodeHandler {

    /** Called before the tag's content is appended; block tags start a new line here. */
    public void beforeChildrenProcessed(TagNode node, SpannableStringBuilder builder) {
    }

    /**
     * start and end bound only the content. Anything added in beforeChildrenProcessed lies before
     * start, and text appended here lies after end.
     */
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack);
}
