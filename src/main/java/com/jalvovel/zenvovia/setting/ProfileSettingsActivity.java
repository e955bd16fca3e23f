/*
 * Shows the user's name, email and current default content profile, and opens
 * DefaultProfileActivity to change that profile. onCreate calls InitView, which binds the views
 * and creates the preferences helper, before InitViewData. InitViewData depends on that helper to
 * match the stored default profile id against the loaded profiles. The result from the profile
 * list updates both the label and the stored id.
 */
package com.jalvovel.zenvovia.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.utility.UserUtility;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.docshow.BaseActivity;

import java.util.List;

public class ProfileSettingsActivity extends BaseActivity {
    TextView userName;
    TextView emailText;
    TextView defaultProfileText;
    RelativeLayout defaultProfile;
    ImageView defaultProfileRight;
    View defaultProfileDivider;
    /**
     * Null when the feature flag is off, and a null list hides the default profile row.
     */
    private List<ContentProfile> contentProfiles;
    private SaveSharedPreferences saveSharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_settings_layout);
        // Order matters: InitViewData calls getShowProfileName, which reads the
        // saveSharedPreferences created in InitView.
        InitView();
        InitViewData();
    }

    private void InitView() {
        mAppBar.setTitle(getString(R.string.setting_layout_personal_settings));
        userName = findViewById(R.id.setting_layout_username);
        emailText = findViewById(R.id.setting_layout_email);
        defaultProfileText = findViewById(R.id.setting_layout_default_profile);
        defaultProfile = findViewById(R.id.setting_layout_default_profile_layout);
        defaultProfileRight = findViewById(R.id.setting_layout_default_profile_right);
        defaultProfileDivider = findViewById(R.id.setting_layout_default_profile_divider);

        defaultProfile.setOnClickListener(v -> onDefaultProfileClick(v));
        if (saveSharedPreferences == null) {
            saveSharedPreferences = new SaveSharedPreferences(this);
        }
    }

    private void InitViewData() {
        EntityClientUserInfo  userInfo = getUserContext().getUserInfo();
        userName.setText(UserUtility.getDisplayName(userInfo));
        emailText.setText(userInfo.getEmail());
        getContentProfiles();
        String showProfileName = getShowProfileName();
        if (showProfileName != null) {
            defaultProfileText.setText(showProfileName);
        }
        // The row is hidden when there are no profiles, or when there is exactly one and it is
        // already the stored default; two profiles, or one profile that does not match, keep it
        // visible.
        if (contentProfiles == null || contentProfiles.size() == 0||
            (showProfileName != null && contentProfiles.size() == 1)) {
            defaultProfile.setVisibility(View.GONE);
            defaultProfileDivider.setVisibility(View.GONE);
            defaultProfile.setClickable(false);
        }
    }

    private void onDefaultProfileClick(View v) {
        intentToProfileList();
    }
    private void getContentProfiles(){
        Boolean isProfessional = FeatureFlagManager.get().zenvoViaEnable().blockingSingle();
        // blockingSingle waits for the flag's first value; when it is false, no profiles are
        // loaded.
        contentProfiles = (isProfessional ? getUserContext().getZenvoVia().getAllContentProfiles() : null);
    }

    private void intentToProfileList() {
        Intent intent = new Intent(this, DefaultProfileActivity.class);
        // Request code 98 is the one that onActivityResult checks.
        startActivityForResult(intent, 98);
    }

    public String getShowProfileName() {
        if(contentProfiles == null){
            return null;}
        // Returns the name of the first profile whose id equals the stored default version id, or
        // null when no profile matches.
        for (ContentProfile contentProfile : contentProfiles) {
            if (contentProfile.getId().equals(saveSharedPreferences.getProxyReturnedDefaultProfileVersionId())) {
                return contentProfile.getName();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 98 is handled; the returned id is stored, so the next
        // getShowProfileName call matches the new profile.
        if (resultCode == RESULT_OK) {
            if (requestCode == 98) {
                defaultProfileText.setText(data.getStringExtra("intent_profile_name"));
                String profileId = data.getStringExtra("intent_profile_version_id");
                saveSharedPreferences.setProxyReturnedDefaultProfileVersionId(profileId);
            }
        }
    }
}
