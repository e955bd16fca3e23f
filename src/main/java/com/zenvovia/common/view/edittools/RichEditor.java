package com.zenvovia.common.view.edittools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A WYSIWYG HTML editor: a WebView showing an editable page (assets/rich_editor.html) whose
 * script object RE formats the selection. The page reports each change of the content and of the
 * formats at the cursor back through a JavaScript interface.
 */
public class RichEditor extends WebView {

    /** The formats the page reports at the cursor. */
    public enum Type {
        BOLD, ITALIC, UNDERLINE, H1, H2, H3, H4, H5, H6, ORDEREDLIST, UNORDEREDLIST,
        JUSTIFYCENTER, JUSTIFYLEFT, JUSTIFYRIGHT
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    private static final String EDITOR_URL = "file:///android_asset/rich_editor.html";

    private boolean isReady = false;
    /** Scripts asked for before the page has loaded; run once it has. */
    private final List<String> pending = new ArrayList<>();
    private String mContents = "";
    private OnTextChangeListener mTextChangeListener;
    private OnDecorationStateListener mDecorationStateListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "REBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isReady = EDITOR_URL.equalsIgnoreCase(url);
                if (isReady) {
                    for (String script : pending) {
                        evaluateJavascript(script, null);
                    }
                    pending.clear();
                }
            }
        });
        loadUrl(EDITOR_URL);
    }

    /** Bridge methods run on a WebView thread; listeners are told on the UI thread. */
    private class Bridge {
        @JavascriptInterface
        public void onTextChange(String html) {
            post(() -> {
                mContents = html;
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(html);
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(String text, String typeNames) {
            List<Type> types = new ArrayList<>();
            for (String name : typeNames.split(",")) {
                for (Type type : Type.values()) {
                    if (type.name().equalsIgnoreCase(name.trim())) {
                        types.add(type);
                    }
                }
            }
            post(() -> {
                if (mDecorationStateListener != null) {
                    mDecorationStateListener.onStateChangeListener(text, types);
                }
            });
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    /** Runs a script of the page ("javascript:" prefix optional), after the page has loaded. */
    protected void exec(String trigger) {
        String script = trigger.startsWith("javascript:") ? trigger.substring("javascript:".length()) : trigger;
        if (isReady) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    public void setHtml(String contents) {
        mContents = contents == null ? "" : contents;
        exec("javascript:RE.setHtml(" + JSONObject.quote(mContents) + ");");
    }

    /** The content as last reported by the page (or set). */
    public String getHtml() {
        return mContents;
    }

    public void setPlaceholder(String placeholder) {
        exec("javascript:RE.setPlaceholder(" + JSONObject.quote(placeholder) + ");");
    }

    public void setEditorFontColor(int color) {
        exec("javascript:RE.setBaseTextColor('" + String.format("#%06X", 0xFFFFFF & color) + "');");
    }

    public void setEditorFontSize(int px) {
        exec("javascript:RE.setBaseFontSize('" + px + "px');");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        float density = getResources().getDisplayMetrics().density;
        exec("javascript:RE.setPadding('" + Math.round(left / density) + "px', '" + Math.round(top / density) + "px', '"
                + Math.round(right / density) + "px', '" + Math.round(bottom / density) + "px');");
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (Color.alpha(color) == 0) {
            return;
        }
        exec("javascript:RE.setBackgroundColor('" + String.format("#%06X", 0xFFFFFF & color) + "');");
    }

    public void setBold() {
        exec("javascript:RE.setBold();");
    }

    public void setItalic() {
        exec("javascript:RE.setItalic();");
    }

    public void setUnderline() {
        exec("javascript:RE.setUnderline();");
    }

    public void setHeading(int heading) {
        exec("javascript:RE.setHeading('" + heading + "');");
    }

    public void setBullets() {
        exec("javascript:RE.setBullets();");
    }

    public void setNumbers() {
        exec("javascript:RE.setNumbers();");
    }

    public void setAlignLeft() {
        exec("javascript:RE.setJustifyLeft();");
    }

    public void setAlignCenter() {
        exec("javascript:RE.setJustifyCenter();");
    }

    public void setAlignRight() {
        exec("javascript:RE.setJustifyRight();");
    }
}
