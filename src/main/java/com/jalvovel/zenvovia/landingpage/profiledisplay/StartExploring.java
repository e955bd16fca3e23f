/*
 * Shows the profiles in a full-screen bottom dialog with a search box that filters them by name.
 * Before it is shown, the caller passes the list and user context through setProfiles and the
 * result callback through setOption. onCreateView builds the list and wires the close, clear and
 * search controls, and onViewCreated opens the keyboard. Picking a profile reports it with the
 * full list to ExploringOption, then closes the keyboard and dismisses the dialog once the main
 * queue is idle.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.util.KeyBoardUtils;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.ui.BaseDialogFragment;

import java.util.ArrayList;

public class StartExploring extends BaseDialogFragment {

    private Context context;
    private ArrayList<EntityProfile> profiles;
    /**
     * Reused for each search: it is cleared and refilled rather than replaced.
     */
    private ArrayList<EntityProfile> resultProfiles = new ArrayList<>();
    private ExploringOption option;
    private TextView searchClear;
    private EditText searchView;
    private ProfileNameAdapter adapter;
    private ImageView searchProfile;
    private UserContext userContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Does nothing while no option is set. Clearing the search text fires afterTextChanged with
     * empty text, which restores the full list. Dismissing from an idle handler lets messages
     * already queued run first, and returning false removes the handler after one run.
     */
    private void handleProfileSelected(EntityProfile profile) {
        if (option != null) {
            option.exploringResult(profile, profiles);
            searchView.setText("");
            KeyBoardUtils.closeKeyboard((Activity) context, searchView);
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    StartExploring.this.dismiss();
                    return false;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_start_exploring, container, false);

        ImageView closeCfg = (ImageView) view.findViewById(R.id.close_profile_page);
        searchClear = (TextView) view.findViewById(R.id.search_clear_view);
        searchView = (EditText) view.findViewById(R.id.search_view);
        searchProfile = (ImageView) view.findViewById(R.id.search_profile);

        RecyclerView contentLayout = (RecyclerView) view.findViewById(R.id.profiles_content);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        contentLayout.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.start_exploring_divider));
        contentLayout.addItemDecoration(itemDecoration);
        adapter = new ProfileNameAdapter(context, userContext);
        contentLayout.setAdapter(adapter);

        adapter.setItemClickListener((profile) -> handleProfileSelected(profile));

        adapter.setProfiles(profiles, "");

        closeCfg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeyboard((Activity) context, searchView);
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        StartExploring.this.dismiss();
                        return false;
                    }
                });
            }
        });

        // Makes the dialog window fill the screen with no decor padding, anchored at the bottom
        // and using the bottom animation style.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomAnimation;
        dialogWindow.setAttributes(lp);

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText("");

                KeyBoardUtils.closeKeyboard((Activity) context, searchView);
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the full list again with an empty query.
                if (TextUtils.isEmpty(s)) {
                    adapter.setProfiles(profiles, "");
                    return;
                }

                // Matching is a case-insensitive substring test on the profile name: typing Sal is
                // lowered to sal and keeps a profile named Sales Kit. The lowered query goes to
                // the adapter along with the matches.
                String searchingText = s.toString().toLowerCase();
                if (resultProfiles != null && !resultProfiles.isEmpty())
                    resultProfiles.clear();
                for (EntityProfile profile : profiles) {
                    if (profile.getProfileName().toLowerCase().contains(searchingText)) {
                        resultProfiles.add(profile);
                    }
                }

                adapter.setProfiles(resultProfiles, searchingText);
            }
        });

        contentLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 1 is RecyclerView's dragging state, so the keyboard closes as soon as the user
                // starts dragging the list.
                if( newState == 1 ) {
                    KeyBoardUtils.closeKeyboard((Activity) context, searchView);
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Focus and keyboard wait 600 ms after the view is created; the handler is bound to the
        // current thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                searchView.requestFocus();
                KeyBoardUtils.openKeyboard((Activity) context, searchView);
            }
        }, 600);
    }

    public void setOption(ExploringOption option) {
        this.option = option;
    }

    /**
     * Must be called before the dialog is shown. The list is kept as given and searched in place.
     */
    public void setProfiles(ArrayList<EntityProfile> profiles, UserContext userContext) {
        this.profiles = profiles;
        this.userContext = userContext;
    }

    public interface ExploringOption {
        void exploringResult(EntityProfile profile, ArrayList<EntityProfile> profiles);
    }
}
