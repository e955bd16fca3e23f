// Stand-in for the SpEditTool library's SpEditText (not served): an EditText whose @-mentions are
// kept as whole spans, written from its callers in the workspace comment screens.
package workspace.symbol;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;

import java.util.Arrays;

import workspace.symbol.span.CallbackSpanWatcher;

/**
 * An edit text for comments that holds mentions as special spans: each shows "@Full Name" and
 * carries the mention tag the comment is sent with. A mention is kept whole; an edit inside it
 * removes it. Typing a react key (such as @) is reported to the KeyReactListener.
 */
public class SpEditText extends AppCompatEditText {

    public interface KeyReactListener {
        void onKeyReact(String key);
    }

    /** A mention in the text: what is shown, and the data it stands for when the text is sent. */
    public static class SpanData {
        private final String displayText;
        private final String data;
        private final Object span;

        SpanData(String displayText, String data, Object span) {
            this.displayText = displayText;
            this.data = data;
            this.span = span;
        }

        public String getDisplayText() {
            return displayText;
        }

        public String getData() {
            return data;
        }
    }

    private char[] reactKeys = {'@'};
    private KeyReactListener keyReactListener;
    private boolean removingBrokenSpans;

    public SpEditText(Context context) {
        super(context);
        init();
    }

    public SpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each editable the view makes carries a CallbackSpanWatcher, so image spans removed from
        // the text stop calling back into this view.
        setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                Editable editable = super.newEditable(source);
                editable.setSpan(new CallbackSpanWatcher(SpEditText.this), 0, editable.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return editable;
            }
        });
        setText(getText());
        addTextChangedListener(new SpanKeeper());
    }

    public char[] getReactKeys() {
        return reactKeys;
    }

    public void setKeyReactListener(KeyReactListener keyReactListener) {
        this.keyReactListener = keyReactListener;
    }

    /** The mentions in the text, in text order. */
    public SpanData[] getSpDatas() {
        Editable text = getText();
        if (text == null) {
            return new SpanData[0];
        }
        SpanData[] spanDatas = text.getSpans(0, text.length(), SpanData.class);
        Arrays.sort(spanDatas, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return spanDatas;
    }

    /**
     * Replaces the query typed before the cursor with a mention of the collaborator, styled with
     * the given span.
     *
     * @param rollBack     also replace the react key typed before the query
     * @param query        the text typed after the react key
     * @param cursorOffset how many characters before the cursor the query ends
     */
    public void insertSpanData(DocCollaborator collaborator, boolean rollBack, String query,
                               int cursorOffset, Object span) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int end = Math.max(0, Math.min(text.length(), getSelectionEnd() - cursorOffset));
        int start = end - (query == null ? 0 : query.length()) - (rollBack ? 1 : 0);
        start = Math.max(0, start);
        String name = collaborator.getFullName();
        String displayText = "@" + name;
        String data = "<mention id=\"" + TextUtils.htmlEncode(String.valueOf(collaborator.getId())) + "\">@"
                + TextUtils.htmlEncode(String.valueOf(name)) + "</mention>";
        SpanData spanData = new SpanData(displayText, data, span);
        text.replace(start, end, displayText);
        int spanEnd = start + displayText.length();
        text.setSpan(spanData, start, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (span != null) {
            text.setSpan(span, start, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setSelection(spanEnd);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs after the text watchers, so theirs already see the text with the key in it.
        if (keyReactListener != null && lengthAfter == 1 && start < text.length()) {
            char typed = text.charAt(start);
            for (char key : reactKeys) {
                if (key == typed) {
                    keyReactListener.onKeyReact(String.valueOf(typed));
                    break;
                }
            }
        }
    }

    /** Removes, text and spans, any mention whose text was edited, so none is left half. */
    private class SpanKeeper implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (removingBrokenSpans) {
                return;
            }
            removingBrokenSpans = true;
            for (SpanData spanData : s.getSpans(0, s.length(), SpanData.class)) {
                int start = s.getSpanStart(spanData);
                int end = s.getSpanEnd(spanData);
                if (!spanData.displayText.contentEquals(s.subSequence(start, end))) {
                    s.removeSpan(spanData);
                    if (spanData.span != null) {
                        s.removeSpan(spanData.span);
                    }
                    s.delete(start, end);
                }
            }
            removingBrokenSpans = false;
        }
    }
}
