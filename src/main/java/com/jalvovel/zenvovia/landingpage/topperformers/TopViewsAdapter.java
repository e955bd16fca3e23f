/*
 * Supplies a RecyclerView with one row per top-viewed document. onCreateViewHolder inflates the
 * row layout and wraps it in a TopViewsViewHolder. onBindViewHolder maps the document's format and
 * dynamic flag to an icon, then fills in the name and the count of opened live-send links. A row
 * click goes to the TopViewMoreOption callback, which must be set through setMoreOption before
 * clicks do anything.
 */
package com.jalvovel.zenvovia.landingpage.topperformers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.ViewBindDataDoc;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDocument;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

import java.util.ArrayList;

public class TopViewsAdapter extends RecyclerView.Adapter<TopViewsViewHolder> {

    private Context context;
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    private View contentView;
    /**
     * Kept by reference, not copied, and may be null; with a null list getItemCount reports zero
     * rows, so onBindViewHolder is never reached.
     */
    private ArrayList<TopViewDocument> topViews;
    private TopViewMoreOption moreOption;
    
    public TopViewsAdapter(Context context, ArrayList<TopViewDocument> topViews) {
        this.context = context;
        this.topViews = topViews;
    }

    @Override
    public int getItemCount() {
        return topViews == null ? 0 : topViews.size();
    }

    /**
     * Host callback; this adapter invokes only previewCurrentDoc.
     */
    public interface TopViewMoreOption {
        void moreOption();
        void previewCurrentDoc(TopViewDocument model);
    }

    public void setMoreOption(TopViewMoreOption moreOption) {
        this.moreOption = moreOption;
    }

    @Override
    public void onBindViewHolder(TopViewsViewHolder topViewsViewHolder, int i) {
        // Final so the anonymous listener can capture it; each bind installs a fresh listener, so
        // a recycled holder previews its current item.
        final TopViewDocument model = topViews.get(i);
        String documentType = DocumentType.ConvertDocumentType(model.getNativeFormat(),model.isDynamic());
        topViewsViewHolder.topViewsItemViewIcon.setImageResource(ViewBindDataDoc.getResourceIdByType(documentType,""));

        // set view name elided length
        new TitleTruncationUseCase().invoke(topViewsViewHolder.topViewsItemViewName, context);
        topViewsViewHolder.topViewsItemViewName.setText(model.getName());
        // Concatenating with "" produces text; TextView.setText given a bare int would treat it as
        // a string resource id.
        topViewsViewHolder.topViewsItemViewNo.setText("" + model.getTotalLivesendLinkOpened());

        topViewsViewHolder.topViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setMoreOption has supplied a callback.
                if(moreOption != null) {
                    moreOption.previewCurrentDoc(model);
                }
            }
        });
    }

    @Override
    public TopViewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the row root's layout_* attributes are not resolved against the
        // RecyclerView.
        contentView = LayoutInflater.from(context).inflate(R.layout.uclp_top_performers_top_view_item, null, false);
        return new TopViewsViewHolder(contentView);
    }
}
