package com.zenvovia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An edit text that shows a list of labels (tags) as chips in front of the text being typed.
 * The labels are set with {@link #setTags}; deleting into a chip removes that label. Listeners
 * hear of every change of the labels and of the end of editing (the IME action).
 */
public class LabelsEditText extends AppCompatEditText {

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    /**
     * The labels in order. Each is shown as its text plus one space, all covered by one TagSpan.
     */
    private final List<String> tags = new ArrayList<>();
    private TagsEditListener listener;
    private boolean tagsWithSpacesEnabled;
    /**
     * True only while render() sets the text, so the watcher ignores the change that render()
     * itself causes.
     */
    private boolean updating;

    public LabelsEditText(Context context) {
        super(context);
        init();
    }

    public LabelsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The labels are updated after the other watchers of this change have run, so
                // they still see the labels as they were before the deletion.
                if (!updating && isRemoveSpan(s)) {
                    post(LabelsEditText.this::dropBrokenTags);
                }
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL also covers the Enter key. Returning false lets the default action still
            // run after the listener.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                if (listener != null) {
                    listener.onEditingFinished();
                }
            }
            return false;
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    /** Whether a label may hold spaces (names); otherwise a label is cut at its first space. */
    public void setTagsWithSpacesEnabled(boolean enabled) {
        this.tagsWithSpacesEnabled = enabled;
    }

    public List<String> getTags() {
        // This is the live list, not a copy; changing it neither re-renders nor notifies.
        return tags;
    }

    /** Replaces the labels; empty ones are left out, so setTags("") clears them. */
    public void setTags(String... newTags) {
        // Any text being typed is discarded, and listeners are notified even when the labels are
        // unchanged.
        tags.clear();
        if (newTags != null) {
            for (String tag : newTags) {
                if (tag == null) {
                    continue;
                }
                String label = tag.trim();
                // The trim runs first, so the cut never leaves an empty label; "  a b" becomes "a"
                // unless spaces are enabled.
                if (!tagsWithSpacesEnabled && label.contains(" ")) {
                    label = label.substring(0, label.indexOf(' '));
                }
                if (!TextUtils.isEmpty(label)) {
                    tags.add(label);
                }
            }
        }
        render("");
        notifyTagsChanged();
    }

    /**
     * Whether the text has lost (part of) a label chip, as when the user deletes into one.
     */
    public boolean isRemoveSpan(Editable s) {
        TagSpan[] spans = s.getSpans(0, s.length(), TagSpan.class);
        // Fewer spans than labels means a whole chip was deleted.
        if (spans.length < tags.size()) {
            return true;
        }
        for (TagSpan span : spans) {
            if (!isIntact(s, span)) {
                return true;
            }
        }
        return false;
    }

    private boolean isIntact(Editable s, TagSpan span) {
        int start = s.getSpanStart(span);
        int end = s.getSpanEnd(span);
        // A chip is whole when its span covers the label's length plus one character and begins
        // with the label text. For example, "news " for "news".
        return start >= 0 && end - start == span.tag.length() + 1
                && TextUtils.equals(s.subSequence(start, end - 1), span.tag);
    }

    /** Keeps the labels whose chips are whole and the text typed after them. */
    private void dropBrokenTags() {
        Editable s = getText();
        // Checked again because the text may have changed before this posted call runs.
        if (s == null || !isRemoveSpan(s)) {
            return;
        }
        TagSpan[] spans = s.getSpans(0, s.length(), TagSpan.class);
        List<String> kept = new ArrayList<>();
        int typedStart = 0;
        for (TagSpan span : spans) {
            // Only text after the end of the last chip counts as typed; anything inside or between
            // chips is dropped.
            typedStart = Math.max(typedStart, s.getSpanEnd(span));
            if (isIntact(s, span)) {
                kept.add(span.tag);
            }
        }
        String typed = s.subSequence(Math.min(typedStart, s.length()), s.length()).toString();
        tags.clear();
        tags.addAll(kept);
        // All chips are rebuilt from the kept labels, so a half-deleted chip disappears entirely.
        render(typed);
        notifyTagsChanged();
    }

    private void render(String typed) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String tag : tags) {
            int start = builder.length();
            builder.append(tag).append(' ');
            builder.setSpan(new TagSpan(tag), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(typed);
        updating = true;
        setText(builder);
        updating = false;
        // The cursor goes to the end, after the typed text.
        setSelection(builder.length());
    }

    private void notifyTagsChanged() {
        if (listener != null) {
            // Listeners get a copy, so they may keep it while the labels change.
            listener.onTagsChanged(new ArrayList<>(tags));
        }
    }

    /** A label drawn as a rounded chip. */
    private class TagSpan extends ReplacementSpan {
        final String tag;
        private final RectF rect = new RectF();

        TagSpan(String tag) {
            this.tag = tag;
        }

        private float density() {
            return getResources().getDisplayMetrics().density;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                // Keeps the paint's own line metrics, so chips do not change the line height.
                paint.getFontMetricsInt(fm);
            }
            // The chip is 16 dp wider than its text: 6 dp of padding on each side inside the chip,
            // plus a 4 dp gap before the next one.
            return Math.round(paint.measureText(tag) + 16 * density());
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            float d = density();
            int color = paint.getColor();
            // The chip is inset 1 dp at the top and bottom of the line.
            rect.set(x, top + d, x + paint.measureText(tag) + 12 * d, bottom - d);
            paint.setColor(Color.parseColor("#E5EBF5"));
            canvas.drawRoundRect(rect, 12 * d, 12 * d, paint);
            paint.setColor(Color.parseColor("#1B2A34"));
            canvas.drawText(tag, x + 6 * d, y, paint);
            // The shared paint's colour is restored for whatever is drawn next.
            paint.setColor(color);
        }
    }
}
