/*
 * Sets up the shared picker dialog for favorites. It supplies the favorites title and search hint
 * from string resources, and gives the base dialog the shared favorites source for the current
 * lifecycle owner and user.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.favorite;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.cds.CdsBaseDialog;
import com.jalvovel.zenvovia.contentpicker.content.cds.CdsContentSource;

public class FavoriteContentDialog extends CdsBaseDialog {
    public FavoriteContentDialog(FragmentActivity activity, UserContext userContext) {
        super(activity, userContext);
    }

    @Override
    protected String title() {
        return context.getString(R.string.cds_favorites);
    }

    @Override
    protected String searchHint() {
        return context.getString(R.string.search_favoirtes);
    }

    @Override
    protected CdsContentSource<?> contentSource(LifecycleOwner owner, UserContext userContext) {
        // create returns the existing instance while one is alive, so the owner and user passed
        // here only take effect on the first call after destroy.
        return FavoriteContentSource.create(owner, userContext);
    }

}
