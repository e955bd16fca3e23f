/*
 * Shows one user's profile card: start packs a user id and a title into the intent, and onCreate
 * shows the title and fetches that user's card through RepoUserCard. The request runs on the io
 * scheduler, its result is handled on the main thread, and AutoDispose disposes it with the
 * activity's lifecycle. The first returned user with a non-empty detail list is passed to
 * showProfile. There setField hides each empty field, and only visible properties with a value get
 * a row.
 */
package com.jalvovel.zenvovia.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.repository.userprofile.ProfileDetail;
import com.jalvovel.zenvovia.repository.userprofile.ProfileProperty;
import com.jalvovel.zenvovia.repository.userprofile.RepoUserCard;
import com.jalvovel.zenvovia.repository.userprofile.UserProfileDetail;
import com.jalvovel.zenvovia.repository.userprofile.UserProfileRequest;
import com.zenvovia.common.util.Utility;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A user's profile card (route app/ProfileCard, extras intent_user_id and intent_content_title):
 * name, title, organization, e-mail, phone, biography and the visible profile properties.
 */
public class ProfileCardActivity extends BaseActivity {
    private static final String EXTRA_USER_ID = "intent_user_id";
    private static final String EXTRA_CONTENT_TITLE = "intent_content_title";

    public static void start(Activity activity, String userId, String contentTitle) {
        Intent intent = new Intent(activity, ProfileCardActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_CONTENT_TITLE, contentTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_card);
        // Closing only finishes this activity; nothing is saved.
        findViewById(R.id.profile_card_close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.profile_card_content_title)).setText(getIntent().getStringExtra(EXTRA_CONTENT_TITLE));
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Without a credential or a user id no request is made, so the loading view stays visible
        // and the fields keep whatever the layout holds.
        if (getUserCredential() == null || userId == null) {
            return;
        }
        // The request's first list is empty and the second holds only this user id; both are new
        // mutable ArrayLists.
        new RepoUserCard(getUserCredential())
                .getUserCardInformation(new UserProfileRequest(new ArrayList<>(), new ArrayList<>(Collections.singletonList(userId))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    // The loading view is hidden on every success, even when no user has details,
                    // in which case the fields keep the layout's contents.
                    findViewById(R.id.profile_card_loading).setVisibility(View.GONE);
                    for (UserProfileDetail user : response.getUserList()) {
                        if (user.getUserDetailList() != null && !user.getUserDetailList().isEmpty()) {
                            showProfile(user.getUserDetailList().get(0));
                            // Only the first user with details is shown; return skips the rest of
                            // the list.
                            return;
                        }
                    }
                }, error -> {
                    // Errors also hide the loading view so it does not spin forever, and the error
                    // goes to showToastForKnownError with false.
                    findViewById(R.id.profile_card_loading).setVisibility(View.GONE);
                    Utility.showToastForKnownError(error, false);
                });
    }

    private void showProfile(ProfileDetail profile) {
        // An empty or null name falls back to first and last name joined by a space: name "" with
        // first "A" and last "B" shows "A B".
        setField(R.id.profile_card_name, TextUtils.isEmpty(profile.getName())
                ? profile.getFirstName() + " " + profile.getLastName() : profile.getName());
        setField(R.id.profile_card_title, profile.getTitle());
        setField(R.id.profile_card_organization, profile.getOrganization());
        setField(R.id.profile_card_email, profile.getEmail());
        setField(R.id.profile_card_phone, profile.getPhoneNumber());
        setField(R.id.profile_card_biography, profile.getBiography());
        LinearLayout properties = findViewById(R.id.profile_card_properties);
        // Clearing first keeps rows from piling up if showProfile runs again.
        properties.removeAllViews();
        if (profile.getPropertyList() != null) {
            for (ProfileProperty property : profile.getPropertyList()) {
                // Hidden properties and those with a null or empty value get no row.
                if (property.isVisible() && !TextUtils.isEmpty(property.getPropertyValue())) {
                    TextView row = new TextView(this);
                    row.setText(property.getPropertyName() + ": " + property.getPropertyValue());
                    // setPadding takes pixels, so this is 8 px above and below, not dp.
                    row.setPadding(0, 8, 0, 8);
                    properties.addView(row);
                }
            }
        }
    }

    private void setField(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        // A null or empty text hides the view entirely rather than leaving a blank line.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
