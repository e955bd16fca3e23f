package com.jalvovel.zenvovia.news.notification.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.view.OfflineLayout;
import com.zenvovia.common.view.notification.NotificationSource;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.docshow.page.FragmentMobileH5Viewer;

import java.util.regex.Pattern;

public class NotificationActivitiesFragment extends BaseFragment {
    /**
     * Matches the notification "mark" endpoint on any host, with a single-digit API version and a
     * user id in lowercase UUID form. find() is used, so a trailing query string still matches.
     */
    private static final Pattern MARK_API_REG = Pattern.compile("https://([\\w-]+\\.)+[\\w-]+/api/v[\\d]/users/[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}/notifications/mark");

    public static NotificationActivitiesFragment create() {
        return new NotificationActivitiesFragment();
    }

    @Override
    public String getTitle() {
        return AppContext.getString(R.string.notification_all_activity);
    }

    /**
     * The layout is inflated without a parent, so layout params from the container are not
     * applied. The annotation silences the lint warning about this.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_activities, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initWebContainer();
        initOfflineLayout(view);
    }

    private void initOfflineLayout(View contentView) {
        OfflineLayout offlineLayout = contentView.findViewById(R.id.offline_layout);
        final View contentContainer = contentView.findViewById(R.id.web_container);

        offlineLayout.observeNetwork(NotificationActivitiesFragment.this, contentContainer);
    }

    private void initWebContainer() {
        FragmentMobileH5Viewer fragment = FragmentMobileH5Viewer.newInstance("seismic-notification-center", "notificationpage", "");
        fragment.setHttpPostAction(this::observerReadStatus);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.web_container, fragment);
        ft.commit();
    }

    /**
     * Runs for every HTTP POST made by the web viewer. The unread count is pulled again only when
     * the mark request returned status 200. The request must carry "url" and the response must
     * carry "status".
     */
    private void observerReadStatus(JsonObject request, JsonObject response) {
        if (MARK_API_REG.matcher(request.get("url").getAsString()).find()) {
            int res = response.get("status").getAsInt();
            if(res == 200) {
                NotificationSource.call().pullUnreadNotification();
            }
        }
    }

}
