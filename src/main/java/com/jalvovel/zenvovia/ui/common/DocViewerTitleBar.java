/*
 * A title bar for a document viewer that inflates its layout into itself and lets callers change
 * only the displayed title text.
 */
package com.jalvovel.zenvovia.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvovel.zenvovia.R;

public class DocViewerTitleBar extends FrameLayout {
    private View button_go_back;
    private View open_deliver;
    private TextView doc_title;

    public DocViewerTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DocViewerTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        // attachToRoot is true, so the inflated views become children of this bar and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.doc_preview_title_bar_layout, this, true);
        button_go_back = findViewById(R.id.button_go_back);
        open_deliver = findViewById(R.id.open_deliver);
        doc_title = findViewById(R.id.doc_title);
    }

    public void setTitle(String title) {
        // This works only after init has run, and both constructors call it.
        doc_title.setText(title);
    }
}
