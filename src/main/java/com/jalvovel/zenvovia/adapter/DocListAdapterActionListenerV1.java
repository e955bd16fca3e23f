/*
 * Merges the two item click listener interfaces and lets the implementer be given the adapter it
 * serves.
 */
package com.jalvovel.zenvovia.adapter;

import com.zenvovia.common.view.adapter.RecyclerViewItemViewClickListener;

public interface DocListAdapterActionListenerV1 extends RecyclerViewItemViewClickListener,RecyclerViewItemClickListenerV1 {

    public void setAdapter(BaseContentListAdapterV1 adapter);

}
