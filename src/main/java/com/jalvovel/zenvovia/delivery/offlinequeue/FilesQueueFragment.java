/*
 * Builds the Files page of the offline queue screen. The title comes from the localized files
 * string, so a Context is needed only at creation.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue;

import android.content.Context;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.fragment.FragmentActivity;

public class FilesQueueFragment extends FragmentActivity {
    public static FilesQueueFragment create(Context context) {
        FilesQueueFragment fragment = new FilesQueueFragment();
        fragment.setTitle(context.getString(R.string.files));
        return fragment;
    }
}
