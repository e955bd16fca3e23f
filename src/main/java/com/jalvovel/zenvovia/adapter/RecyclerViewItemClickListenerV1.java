/*
 * Callback for a row tap, given its adapter position and bound node.
 */
package com.jalvovel.zenvovia.adapter;

import com.zenvovia.common.model.DocNodeV1;

public interface RecyclerViewItemClickListenerV1 {

    void onItemViewClicked(int position, DocNodeV1 docNodeV1);
}
