/*
 * Converts an HTML string to a Spannable by walking the HtmlCleaner tree depth first. For each
 * tag, the handler registered under its name may write text before the children. The children's
 * text is then appended, and the handler gets the start and end offsets that the children filled.
 * Handlers push spans onto a SpanStack, which fromHtml applies in one step after the walk, and
 * then trims white space from both ends. Block tags start new lines, and list items gain a bullet
 * or a number.
 */
package com.jalvovel.zenvovia.widget.htmlspanner;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns HTML into styled text. HtmlCleaner parses the HTML (entities decoded, comments, scripts
 * and styles dropped); text is appended with white space collapsed as a browser would, and each
 * tag with a handler is rendered by it: bold, italic, underline, strike-through, super- and
 * subscript, small and big text, links, headings, paragraphs, line breaks, quotes and list items.
 * registerHandler adds or replaces the handler of a tag.
 */
public class HtmlSpanner {
    private final HtmlCleaner cleaner = new HtmlCleaner();
    /**
     * One handler per tag name; a later registration for the same name replaces the earlier one.
     */
    private final Map<String, TagNodeHandler> handlers = new HashMap<>();

    public HtmlSpanner() {
        cleaner.getProperties().setDeserializeEntities(true);
        cleaner.getProperties().setOmitComments(true);
        cleaner.getProperties().setPruneTags("script,style,title");
        registerStyle(new StyleSpan(Typeface.BOLD), "b", "strong");
        registerStyle(new StyleSpan(Typeface.ITALIC), "i", "em", "cite", "dfn");
        registerStyle(new UnderlineSpan(), "u", "ins");
        registerStyle(new StrikethroughSpan(), "s", "strike", "del");
        registerStyle(new SuperscriptSpan(), "sup");
        registerStyle(new SubscriptSpan(), "sub");
        registerStyle(new RelativeSizeSpan(0.8f), "small");
        registerStyle(new RelativeSizeSpan(1.25f), "big");
        registerHandler("a", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
                String href = node.getAttributeByName("href");
                if (href != null) {
                    spanStack.pushSpan(new URLSpan(href), start, end);
                }
            }
        });
        registerHandler("br", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
                builder.append('\n');
            }
        });
        for (String tag : new String[]{"p", "div", "ul", "ol", "li", "blockquote", "tr", "h1", "h2", "h3", "h4", "h5", "h6"}) {
            registerHandler(tag, new BlockHandler());
        }
    }

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
    }

    private void registerStyle(final Object span, String... tags) {
        TagNodeHandler handler = new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
                // A fresh span for each tag, since a span object set twice on a Spannable keeps
                // only its last range.
                spanStack.pushSpan(copy(span), start, end);
            }
        };
        for (String tag : tags) {
            registerHandler(tag, handler);
        }
    }

    /**
     * StyleSpan and RelativeSizeSpan need their constructor arguments, so they are rebuilt by
     * hand. Other spans use their no-argument constructor, and if that fails the shared instance
     * is returned.
     */
    private static Object copy(Object span) {
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        } else if (span instanceof RelativeSizeSpan) {
            return new RelativeSizeSpan(((RelativeSizeSpan) span).getSizeChange());
        }
        try {
            return span.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            return span;
        }
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        if (html != null) {
            handleNode(cleaner.clean(html), builder, spanStack);
        }
        // Spans are applied before trimming, and the builder's delete shifts them along with the
        // text.
        spanStack.applySpans(builder);
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        int start = 0;
        while (start < builder.length() && Character.isWhitespace(builder.charAt(start))) {
            start++;
        }
        return builder.delete(0, start);
    }

    private void handleNode(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        TagNodeHandler handler = handlers.get(node.getName());
        if (handler != null) {
            handler.beforeChildrenProcessed(node, builder);
        }
        // Taken after beforeChildrenProcessed, so text it writes, such as a list bullet or a
        // leading newline, lies outside the span range.
        int start = builder.length();
        for (Object child : node.getAllChildren()) {
            if (child instanceof ContentNode) {
                appendText(builder, ((ContentNode) child).getContent());
            } else if (child instanceof TagNode) {
                handleNode((TagNode) child, builder, spanStack);
            }
        }
        if (handler != null) {
            handler.handleTagNode(node, builder, start, builder.length(), spanStack);
        }
    }

    private static void appendText(SpannableStringBuilder builder, String text) {
        // Runs of space, tab, newline, carriage return and form feed become one space; other
        // characters, such as a decoded no-break space, are kept.
        String collapsed = text.replaceAll("[ \\t\\n\\r\\f]+", " ");
        int length = builder.length();
        // A leading space is dropped at the start of the output or of a line, or after a space;
        // for example, " Hello" after "a " appends "Hello".
        if (collapsed.startsWith(" ") && (length == 0 || builder.charAt(length - 1) == '\n' || builder.charAt(length - 1) == ' ')) {
            collapsed = collapsed.substring(1);
        }
        builder.append(collapsed);
    }

    private static void startLine(SpannableStringBuilder builder) {
        int length = builder.length();
        // A trailing space is removed first, so a line never ends in the space before a block.
        if (length > 0 && builder.charAt(length - 1) == ' ') {
            builder.delete(length - 1, length);
            length--;
        }
        // A newline is added only when text precedes and the last character is not already a
        // newline, so adjacent blocks do not stack blank lines.
        if (length > 0 && builder.charAt(length - 1) != '\n') {
            builder.append('\n');
        }
    }

    /** A tag that stands on lines of its own; headings are bold and larger, list items bulleted. */
    private static class BlockHandler extends TagNodeHandler {
        @Override
        public void beforeChildrenProcessed(TagNode node, SpannableStringBuilder builder) {
            startLine(builder);
            if ("li".equals(node.getName())) {
                TagNode list = node.getParent();
                boolean ordered = list != null && "ol".equals(list.getName());
                // An item inside ol gets its position among the parent's children plus one, so the
                // third item gets "3. "; other items get a bullet.
                builder.append(ordered ? (list.getChildren().indexOf(node) + 1) + ". " : "\u2022 ");
            }
        }

        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
            String name = node.getName();
            if (name.length() == 2 && name.charAt(0) == 'h' && Character.isDigit(name.charAt(1))) {
                spanStack.pushSpan(new StyleSpan(Typeface.BOLD), start, end);
                // The size falls by 0.1 per heading level: h1 is 1.5, h3 is 1.3 and h6 is 1.0.
                spanStack.pushSpan(new RelativeSizeSpan(1.5f - (name.charAt(1) - '1') * 0.1f), start, end);
            } else if ("blockquote".equals(name)) {
                spanStack.pushSpan(new QuoteSpan(), start, end);
            }
            startLine(builder);
            // Among the block tags only headings start with h, so paragraphs and headings end with
            // a blank line.
            if ("p".equals(name) || name.charAt(0) == 'h') {
                builder.append('\n');
            }
        }
    }
}
