/*
 * Exposes the header bar menu view shown above a content list.
 */
package com.jalvovel.zenvovia;

import com.zenvovia.common.view.ContentListHeaderBarMenuView;

public interface IHeaderBarMenuViewContainer {
	ContentListHeaderBarMenuView getHeaderBarMenuView();
}
