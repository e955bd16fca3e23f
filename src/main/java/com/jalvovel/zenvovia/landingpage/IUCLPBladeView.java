/*
 * A blade view that reports whether it is enabled and reacts when the content profile changes.
 */
package com.jalvovel.zenvovia.landingpage;

import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.ui.IBladeView;

public interface IUCLPBladeView extends IBladeView{
    boolean isBladeEnabled();
    void onProfileChanged(ContentProfile profile);
}
