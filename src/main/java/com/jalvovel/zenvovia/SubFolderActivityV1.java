/*
 * Reads the folder name, path, type and profile version id from the intent extras, using an empty
 * Bundle when there are none so each read gives null. It titles the bar with the name and adds the
 * list fragment once.
 */
package com.jalvovel.zenvovia;

import android.os.Bundle;

import com.zenvovia.common.model.FolderType;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar;

/**
 * Library sub-folder page (route ZenvoVia/SubFolder): the folder named in the extras, listed by
 * FragmentSubFolderV1 under a title bar with the folder name.
 */
public class SubFolderActivityV1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_folder_v1);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String title = extras.getString("intent_subfolder_name");

        SimpleTitleBar titleBar = findViewById(R.id.view_title_bar);
        titleBar.setTitle(title);
        titleBar.setLeftIconClickListener(v -> onBackPressed());

        // After recreation the fragment manager restores the fragment and its arguments, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            FolderType folderType = (FolderType) extras.getSerializable("intent_subfolder_from");
            FragmentSubFolderV1 fragment = FragmentSubFolderV1.newInstance(title,
                    extras.getString("intent_subfolder_path"), folderType != null ? folderType : FolderType.Library);
            // newInstance has no parameter for this, so it is added to the arguments afterwards;
            // getProfileVersionId reads it back.
            fragment.getArguments().putString("intent_subfolder_profile_versionId",
                    extras.getString("intent_subfolder_profile_versionId"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sub_folder_container, fragment)
                    .commit();
        }
    }

    @Override
    public String getPageTitle() {
        // Null when the intent carries no name.
        return getIntent().getStringExtra("intent_subfolder_name");
    }
}
