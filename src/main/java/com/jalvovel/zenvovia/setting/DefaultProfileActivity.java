/*
 * Lists the user's content profiles and lets the user pick a new default one. onCreate closes the
 * screen when there is no user context; otherwise it wires up the list, its adapter and a
 * RepoUserService, then initData filters the profiles and fills the adapter. A tap checks
 * connectivity and sends the change request on an IO thread. On success, the chosen profile's name
 * and id go back to the caller as the activity result and the screen closes.
 */
package com.jalvovel.zenvovia.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.repository.userinfo.RepoUserService;
import com.jalvovel.zenvovia.setting.adapter.DefaultProfileListAdapter;
import com.jalvovel.docshow.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultProfileActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context context;
    private DefaultProfileListAdapter adapter;
    /**
     * Filtered profiles, kept in the same order as the adapter rows so that a click position
     * indexes straight into this list.
     */
    private List<ContentProfile> contentProfiles;
    private RepoUserService repoUserService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user context nothing else is set up: finish() ends the activity before the
        // layout or the service exist.
        if (getUserContext() == null) {
            finish();
        } else {
            setContentView(R.layout.activity_default_profile);
            context = this;
            ListView profileListView = findViewById(R.id.default_profile_listview);
            profileListView.setOnItemClickListener(this);
            adapter = new DefaultProfileListAdapter(this);
            profileListView.setAdapter(adapter);
            mAppBar.setTitle(getString(R.string.setting_layout_default_profile_text));
            repoUserService = new RepoUserService(this.getUserCredential());
            initData();
        }
    }

    /**
     * init data for 'adapter'.
     */
    private void initData() {
        contentProfiles = getUserContext().getZenvoVia().getAllContentProfiles();
        if (contentProfiles == null) {
            return;
        }

        ArrayList<HashMap> data = new ArrayList<>();
        for (int i = 0; i < contentProfiles.size(); i++) {
            ContentProfile profile = contentProfiles.get(i);
            // Only profiles whose trimmed name equals their trimmed profile name are listed: name
            // Sales with profile name "Sales " is kept, while name Sales with profile name Sales
            // v2 is removed.
            if (!profile.getName().trim().equals(profile.getProfileName().trim())) {
                // The entry is removed from contentProfiles rather than just skipped, keeping the
                // list and the rows aligned; i-- makes the loop check the element that just
                // shifted into index i instead of skipping it.
                contentProfiles.remove(i);
                i--;
                continue;
            }

            // Each row is a map with the keys name and id, the form passed to the adapter's
            // setData.
            HashMap<String, String> content = new HashMap<>();
            content.put("name", profile.getName());
            content.put("id", profile.getId());

            data.add(content);
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // When the connectivity check returns false, no request is sent and the tap is ignored.
        if(!Utility.alertNetworkConnection()){
            return;
        }
        changeDefaultProfile(position);
    }

    public void changeDefaultProfile(int selectedItemPosition) {
        // The position comes from the adapter, and it matches contentProfiles because initData
        // removed filtered entries from both.
        final ContentProfile profile = contentProfiles.get(selectedItemPosition);
        // The request sends getProfileId, while the result returned to the caller carries getId as
        // the version id.
        Single<Boolean> updateDefaultProfileSingle = repoUserService.changeUserDefaultContentProfile(profile.getProfileId());
        // Work runs on an IO thread and callbacks on the main thread; AutoDispose ties the
        // subscription to this activity's lifecycle.
        updateDefaultProfileSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new SingleObserver<Boolean>() {

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog shown in onSubscribe is dismissed on this path too.
                        LoadingProgress.dismissLoadingProgress();
                        CommonUtils.printStackTraceForDebug(e,"ChangeDefaultProfileTask");
                        Utility.showToastForKnownError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading dialog appears at subscription time and is dismissed in both
                        // onSuccess and onError.
                        LoadingProgress.showLoadingProgress(context);
                        LoadingProgress.toastWhenNetworkDisconnection();
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        LoadingProgress.dismissLoadingProgress();
                        // A false result closes the dialog but keeps the screen open without
                        // setting a result.
                        if(success){
                            Intent intent = new Intent();
                            intent.putExtra("intent_profile_name",profile.getName());
                            intent.putExtra("intent_profile_version_id",profile.getId());

                            // ProfileSettingsActivity reads these two extras under the same keys
                            // when the result for its request comes back.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }
}
