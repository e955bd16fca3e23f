/*
 * Shows a tab screen whose body is a web page hosted in a FragmentMobileH5Viewer child fragment,
 * under a UnitedTitleBar. onCreateView inflates the layout and sets up the title bar. It then
 * finds or creates the viewer and applies its settings and command handler on every view creation.
 * The page can call one native command, "openCollection", which reads an id from its JSON
 * parameters and routes to the collection detail screen.
 */
package com.jalvovel.zenvovia.fragment.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.view.titlebar.UnitedTitleBar;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.docshow.page.FragmentMobileH5Viewer;
import com.jalvovel.docshow.page.PageCommandHandler;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCollection extends BaseFragment {

    /**
     * Assigned in initToolbar during onCreateView and null before then, which is why
     * setDefaultTitle checks it.
     */
    private UnitedTitleBar mTitleBar;

    private void initToolbar(View v) {
        mTitleBar = v.findViewById(R.id.united_title_bar);
        mTitleBar.setScrollContentControlBtnClickListener(getScrollContentControlBtnClickListener());
        mTitleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.Collection);
        // Runs after mTitleBar is assigned, so the collection title shows as soon as the view is
        // built.
        setDefaultTitle();
    }

    public static FragmentCollection newInstance() {
        return new FragmentCollection();
    }

    /**
     * One Command instance per fragment, shared by every array that getCommands returns; each
     * getMethod call builds a new NativeMethod.
     */
    private Command openCollection = new Command() {

        @Override
        public String getCommand() {
            return "openCollection";
        }

        @Override
        public NativeMethod getMethod() {
            return new NativeMethod() {
                @Override
                public void execute(String params, final String responseId) {
                    try {
                        // params must be a JSON object with a string "id". For {"id":"abc"} the
                        // router opens "Collection/Detail" with collectionId "abc". A missing id
                        // or malformed JSON throws JSONException, and its message is only shown as
                        // a toast.
                        JSONObject obj = new JSONObject(params);
                        String id = obj.getString("id");
                        com.xiaojinzi.component.impl.Navigator router = com.xiaojinzi.component.impl.Router.with(getActivity());
                        router.hostAndPath("Collection/Detail");
                        router.putString("collectionId", id);
                        router.forward();
                    } catch (JSONException e) {
                        UIViewUtils.showToast(getActivity(), e.getMessage());
                    }
                }
            };
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        initToolbar(view);

        FragmentMobileH5Viewer mViewer = (FragmentMobileH5Viewer) getChildFragmentManager().findFragmentById(R.id.mobile_h5_viewer_container);
        boolean restored = mViewer != null;
        if (!restored) {
            mViewer = FragmentMobileH5Viewer.newInstance("seismic-collection", "directory");
        }
        // Applied whether the viewer was found or just created, so a viewer recovered by the child
        // fragment manager gets the same flags and handler as a new one.
        mViewer.setEnablePullRefreshAfterPageReady(true);
        mViewer.setEnableOfflineShow(true);
        mViewer.setPageCommandHandler(new PageCommandHandler() {
            @Override
            public Command[] getCommands() {
                // The array is rebuilt on each call but always holds the same openCollection
                // instance.
                return new Command[]{
                        openCollection
                };
            }
        });
        // The viewer is added as a child fragment, so its lifetime follows this fragment rather
        // than the activity. A restored one is kept and not added again.
        if (!restored) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.mobile_h5_viewer_container, mViewer);
            transaction.commit();
        }
        return view;
    }

    @Override
    public void setDefaultTitle() {
        if (mTitleBar != null) {
            mTitleBar.setTitleBarText(R.string.title_collection);
        }
    }
}
