/*
 * Binds a list of facets to a RecyclerView, one tappable text per facet showing its value, and
 * forwards taps to a SearchFacetsItemClickListener.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityFacet;

import java.util.List;

public class SearchFacetAdapter extends RecyclerView.Adapter<SearchFacetViewHolder> {

    private SearchFacetsItemClickListener listener;
    private Context context;
    private List<EntityFacet> facts;

    public SearchFacetAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero items, so the view can lay out before setFacts
        // is called.
        return facts == null ? 0 : facts.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setFacts(List<EntityFacet> facts){
        this.facts = facts;
        notifyDataSetChanged();
    }

    public void setListener(SearchFacetsItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SearchFacetViewHolder holder, int position) {
        final EntityFacet fact = facts.get(position);
        holder.factText.setText(fact.getValue());
        // The listener is read at tap time, so setting it after binding still works; with no
        // listener set, taps are ignored.
        holder.factText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(fact);
                }
            }
        });
    }

    @Override
    public SearchFacetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_facte_item, null, false);
        return new SearchFacetViewHolder(view);
    }
}
