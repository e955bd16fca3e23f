/*
 * Holds the facet text view, looked up once from the inflated row, so the adapter can bind it
 * without searching the row again.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.RoundTextView;

public class SearchFacetViewHolder extends RecyclerView.ViewHolder {

    public RoundTextView factText;

    public SearchFacetViewHolder(View itemView) {
        super(itemView);

        factText = (RoundTextView) itemView.findViewById(R.id.fact_text);
    }
}
