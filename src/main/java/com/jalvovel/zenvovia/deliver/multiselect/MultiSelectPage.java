/*
 * A multi-select list that is also told when the controller's results change and that supplies the
 * listener for select events.
 */
package com.jalvovel.zenvovia.deliver.multiselect;

import com.zenvovia.common.domain.multiselect.MultiSelectActionListener;

public interface MultiSelectPage extends MultiSelectListView{
    public void onSelectResultChange(MultiSelectController controller);
    public MultiSelectActionListener getMultiSelectActionListener();
}
