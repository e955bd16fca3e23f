/*
 * A document viewer title bar with a keyword search mode, driven by barStatus: 1 shows the title,
 * 2 means the keyword field is being edited, and 3 means keywords are shown after editing. The
 * search icon, the clear icon and focus on the field move the bar into state 2. Text changes are
 * reported as they happen. Back, from the on-screen button or from the host calling onBackPressed,
 * returns any other state to state 1. Transitions and keyword changes are reported through the
 * optional ActionListener.
 */
package com.jalvovel.zenvovia.ui.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.SimpleTextWatcher;

public class PDFViewerTitleBar extends FrameLayout {
    private View button_go_back;
    private View img_clear;
    private View img_search;
    private View open_deliver;
    private EditText et_keywords;
    private TextView doc_title;
    private ActionListener actionListener;

    private int barStatus = 1;//1:TitleMode 2:KeywordsEditMode 3:ShowKeywordsMode

    public PDFViewerTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PDFViewerTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void exitEditMode() {
        barStatus = 1;
        doc_title.setVisibility(View.VISIBLE);
        open_deliver.setVisibility(View.VISIBLE);
        img_search.setVisibility(View.VISIBLE);
        img_clear.setVisibility(View.GONE);
        et_keywords.setVisibility(View.GONE);
        // Clearing the text fires the text watcher, so the listener receives empty keywords before
        // onExitSearchMode.
        et_keywords.setText(null);
        if (actionListener != null) {
            actionListener.onExitSearchMode(et_keywords);
        }
    }

    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.doc_preview_pdf_title_bar_layout, this, true);
        button_go_back = findViewById(R.id.button_go_back);
        open_deliver = findViewById(R.id.open_deliver);
        img_search = findViewById(R.id.img_search);
        img_clear = findViewById(R.id.img_clear);
        et_keywords = findViewById(R.id.et_keywords);
        doc_title = findViewById(R.id.doc_title);

        img_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering search hides the title, open_deliver and search views and focuses the
                // field. The clear icon stays as it was until the text changes.
                doc_title.setVisibility(View.GONE);
                open_deliver.setVisibility(View.GONE);
                img_search.setVisibility(View.GONE);
                et_keywords.setVisibility(View.VISIBLE);
                et_keywords.requestFocus();
                barStatus = 2;
                if (actionListener != null) {
                    actionListener.onEnterSearchMode(et_keywords);
                }
            }
        });

        img_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field but stays in search mode, and onEnterSearchMode is reported
                // again.
                et_keywords.setText(null);
                et_keywords.requestFocus();
                barStatus = 2;
                if (actionListener != null) {
                    actionListener.onEnterSearchMode(et_keywords);
                }
            }
        });
        et_keywords.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // When the text is empty, the clear icon is hidden as INVISIBLE, which keeps its
                // layout space.
                if (!TextUtils.isEmpty(s)) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.INVISIBLE);
                }
                if (actionListener != null) {
                    actionListener.onSearchKeywordsChanged(s.toString());
                }
            }
        });
        button_go_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes the on-screen back button leave search first;
                // it reaches onGoBackClick only from state 1.
                onBackPressed();
            }
        });

        et_keywords.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This fires only when focus arrives outside state 2, for example when the field
                // is tapped in state 3 after showKeywordsMode cleared its focus.
                if (hasFocus && barStatus != 2) {
                    barStatus = 2;
                    if (actionListener != null) {
                        actionListener.onEnterSearchMode(et_keywords);
                    }
                }
            }
        });
    }

    public void setTitle(String title) {
        doc_title.setText(title);
    }

    public void showKeywordsMode() {
        // Clearing focus means a later tap on the field regains focus and returns the bar to state
        // 2 through the focus listener.
        et_keywords.clearFocus();
        barStatus = 3;
    }

    public boolean onBackPressed() {
        // Returns false in state 1 after reporting onGoBackClick, so the host can go on with its
        // own back handling. Returns true when the call was consumed by leaving search.
        if (barStatus == 1) {
            if (actionListener != null) {
                actionListener.onGoBackClick();
            }
            return false;
        } else {
            exitEditMode();
            return true;
        }
    }

    /**
     * In every call made by this class, the anchor argument is the keyword EditText.
     */
    public interface ActionListener {
        void onEnterSearchMode(View anchor);

        void onExitSearchMode(View anchor);

        void onSearchKeywordsChanged(String keywords);

        void onGoBackClick();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
