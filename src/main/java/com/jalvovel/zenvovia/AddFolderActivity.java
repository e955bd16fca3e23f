/*
 * Screen that asks for a new folder name and hands it back to the caller. The left app bar icon
 * closes it without setting a result. The right OK text checks that the service is reachable and
 * the name is not blank, then returns the trimmed name under the extra
 * "intent_personal_folder_name" with RESULT_OK. syncView wires these handlers and must run after
 * setContentView, because it looks up the edit text in the inflated layout.
 */
package com.jalvovel.zenvovia;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.widget.appbar.TitleBarStyle3;
import com.jalvovel.docshow.BaseActivity;

public class AddFolderActivity extends BaseActivity {
    public EditText folderNameContent;

    /**
     * ColorStateList uses the first state set that matches, so the disabled entry must come before
     * the empty catch-all set. Otherwise the custom color would win in every state.
     */
    private ColorStateList createColorStateList() {
        int[] colors = new int[]{getResources().getColor(com.jalvovel.zenvovia.workspace.R.color.detail_submit_disable), Utility.getCustomColor()};
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * A single empty state set applies the custom color in every state.
     */
    private ColorStateList createCustomColorStateList() {
        int[] colors = new int[]{Utility.getCustomColor()};
        int[][] states = new int[1][];
        states[0] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Returns true and shows a toast when the name is empty or whitespace only. For example, "   "
     * trims to length 0 and is rejected.
     */
    private boolean folderNameInvalid(String folderName) {
        if (folderName.trim().length() == 0) {
            UIViewUtils.showToast(this, getString(com.jalvovel.zenvovia.workspace.R.string.personal_add_folder_invalid));
            return true;
        }
        return false;
    }

    private void syncView() {
        folderNameContent = (EditText) findViewById(com.jalvovel.zenvovia.workspace.R.id.create_folder_edit_text);
        mAppBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIViewUtils.hideSoftKeyboard(v);
                finish();
            }
        });
        ((TitleBarStyle3) mAppBar).setLeftTextColor(createCustomColorStateList());
        ((TitleBarStyle3) mAppBar).setRightText(getString(com.jalvovel.zenvovia.workspace.R.string.prompt_ok_button));
        ((TitleBarStyle3) mAppBar).setRightTextColor(createColorStateList());
        ((TitleBarStyle3) mAppBar).setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service check comes first. When it fails, the name is not read and the toast
                // uses the application context.
                if (SeismicServiceMonitor.isServiceAvailable()) {
                    String folderName = folderNameContent.getText().toString();
                    if (!folderNameInvalid(folderName)) {
                        Intent intent = new Intent();
                        // The trimmed name is returned, so "  Reports " comes back as "Reports".
                        intent.putExtra("intent_personal_folder_name", folderName.trim());
                        AddFolderActivity.this.setResult(RESULT_OK, intent);
                        UIViewUtils.hideSoftKeyboard(v);
                        finish();
                    }
                } else {
                    UIViewUtils.showToast(AddFolderActivity.this.getApplication(), Utility.getServiceNotAvailableTips());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalvovel.zenvovia.workspace.R.layout.activity_add_folder);
        syncView();
    }
}
