/*
 * Shows the activity list screen by setting its layout and app bar title, then placing one
 * FragmentActivity fragment into the list container.
 */
package com.jalvovel.zenvovia;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvovel.zenvovia.fragment.FragmentActivity;
import com.jalvovel.docshow.BaseActivity;

public class ActivityListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        mAppBar.setTitle(getString(R.string.page_title_activity));

        // The fragment is added only when the manager does not already hold one restored from
        // saved state.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.list_layout) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The container id here must match the one checked above. If it differs, a restored
            // fragment is missed and a second one is stacked on top.
            fragmentTransaction.add(R.id.list_layout, FragmentActivity.newInstance());
            fragmentTransaction.commit();
        }
    }
}
