/*
 * One value row in the filter list. It shows a checkbox labelled with the value, translated for
 * ContentTypes, with keyword matches bolded and the count in parentheses. setData must run before
 * any tap, because both click handlers use the stored value and group name. The adapter calls it
 * on every bind, so a recycled row refers to its current value. Tapping the checkbox flips the
 * value's selected flag and reports it; tapping elsewhere on the row reports the value without
 * flipping it.
 */
package com.jalvovel.zenvovia.globalsearch.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovia.common.domain.search.SearchFacet;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.docshow.manager.UIManager;

public class GroupChildLayout extends FrameLayout{

    private TextView tvCount, tvPropertyName;
    private CheckBox ckProperty;
    private String groupName;
    private SearchFacet.ValueItem prop;

    /**
     * Set by the adapter when the row is created and kept across rebinds of a recycled row.
     */
    private ClickPropertyViewListener mClickPropertyViewListener;

    public GroupChildLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public GroupChildLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_filter_group_child, this, true);
        ckProperty = findViewById(R.id.ck_property);
        tvPropertyName = findViewById(R.id.tv_property);
        tvCount = findViewById(R.id.tv_count);

        // The selected flag lives on the ValueItem, so it survives rebinding. It is flipped and
        // reported only when a listener is set.
        ckProperty.setOnClickListener(v -> {
            if (mClickPropertyViewListener != null) {
                prop.setSelected(!prop.isSelected());
                mClickPropertyViewListener.onPropertyItemClick(groupName, prop);
            }
        });

        // Reports the value unchanged. The listener is called without a null check, so it must be
        // set before the row can be tapped.
        setOnClickListener((View.OnClickListener) v -> {
            mClickPropertyViewListener.onPropertyItemClick(groupName, prop);
        });
    }

    public void setClickPropertyViewListener(ClickPropertyViewListener l) {
        this.mClickPropertyViewListener = l;
    }

    public void setData(String keywords, SearchFacet.ValueItem prop, String groupName) {
        this.groupName = groupName;
        this.prop = prop;

        this.ckProperty.setVisibility(VISIBLE);
        // The value name is shown as the checkbox's own text, so the separate name view stays
        // hidden.
        this.tvPropertyName.setVisibility(GONE);
        // boldKeyWords returns whether the keywords matched; a match tints the count with the
        // theme's custom color.
        boolean isMatched = UIManager.boldKeyWords(ckProperty, localizedItem(groupName, prop.getValue()), keywords);
        this.ckProperty.setChecked(prop.isSelected());
        if (isMatched) {
            this.tvCount.setTextColor(SMTheme.sharedInstance().getCustomColor());
        }
        // Example: a count of 12 is shown as "(12)".
        this.tvCount.setText(String.format("(%s)", prop.getCount()));
    }

    /**
     * Only ContentTypes values are translated; other groups, and unknown ContentTypes values, show
     * the raw value. group must not be null.
     */
    private String  localizedItem(String group, String item) {
        if (group.equals("ContentTypes")) {
            switch (item) {
                case "Article":
                    return getContext().getString(R.string.document_type_filter_article);
                case "MSWord":
                    return getContext().getString(R.string.document_type_filter_word);
                case "PowerPoint":
                    return getContext().getString(R.string.document_type_filter_ppt);
                case "PDF":
                    return getContext().getString(R.string.document_type_filter_pdf);
                case "Excel":
                    return getContext().getString(R.string.document_type_filter_excel);
                case "Image":
                    return getContext().getString(R.string.document_type_filter_image);
                case "Video":
                    return getContext().getString(R.string.document_type_filter_video);
                case "LiveDoc":
                    return getContext().getString(R.string.document_type_filter_livedoc);
                case "Others":
                    return getContext().getString(R.string.document_type_filter_other);
            }
        }
        return item;
    }

}
