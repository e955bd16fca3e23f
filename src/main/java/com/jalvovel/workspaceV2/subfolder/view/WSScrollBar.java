/*
 * A sliding panel with two tabs in a ViewPager, collaborators and then comments, whose scroll
 * progress drives the background opacity and a vertical offset handed to each tab fragment. The
 * constructors only inflate the layout; initContent must be called afterwards to create the
 * fragments, wire the tabs and install the scroll and keyboard listeners. Progress reported by the
 * base layout is stored in progress and turned into scrollDistance. When a scroll finishes, the
 * status goes to the caller's listener and the tabs swap between two icon sets. A pending target
 * comment id makes the comments tab get selected at the first OPENED or CLOSED status.
 */
package com.jalvovel.workspaceV2.subfolder.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.keyboard.SoftKeyBoardListener;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.view.tab.adapter.TabFragmentAdapter;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.scroll.ScrollContentLayout;
import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout;
import com.jalvovel.zenvovia.workspace.R;
import com.jalvovel.workspaceV2.ActionPermission;
import com.jalvovel.workspaceV2.subfolder.fragment.PropertyFragment;
import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.FragmentCollaboratorsV2;
import com.jalvovel.workspaceV2.subfolder.fragment.comment.FragmentWS2Comments;
import com.jalvovel.workspaceV2.subfolder.fragment.comment.WS2CommentsVD;

import java.util.ArrayList;
import java.util.List;

public class WSScrollBar extends ScrollContentLayout {

    private ViewPager viewPager;
    private CustomerTabLayout tabLayout;

    /**
     * Icons for the OPENED and CLOSED states, indexed in tab order: collaborators at 0, comments
     * at 1.
     */
    private int[] icons = new int[]{
            R.drawable.selector_tab_contacts,
            R.drawable.selector_tab_comments,
    };
    /**
     * Icons shown once the bar reaches EXIT, in the same index order as icons.
     */
    private int[] exitIcons = new int[]{
            R.mipmap.mutil_person_normal_icon,
            R.mipmap.comments_normal_icon,
    };

    /**
     * Holds the same two fragments as the pager, in the same order; the tab listeners cast index 1
     * to FragmentWS2Comments, so that order must be kept.
     */
    private List<PropertyFragment> propertyFragments = new ArrayList<>();
    /**
     * Set to true after OPENED or CLOSED finishes and false after EXIT; tab taps call setToOpen
     * while it is false.
     */
    private boolean isOpen = false;
    /**
     * Tracks whether the opaque background has been applied, so setBackgroundColor runs only when
     * progress crosses zero, not on every scroll frame.
     */
    private boolean colorOption = false;
    public Status scrollStatus;
    /**
     * Last reported scroll progress; exactly 1 is the position at which tab taps and keyboard
     * changes re-lay the content.
     */
    private float progress = 0;
    /**
     * Cleared once the comments tab has been selected for it, so that jump happens only once.
     */
    private String targetCommentId = "";
    /**
     * Pixel offset derived from progress and half the screen height, replayed to fragments after
     * they are reset.
     */
    private int scrollDistance = 0;
    private RelativeLayout tabHeadView;


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ws_scrollbar_layout, this, true);

        viewPager = findViewById(R.id.folder_scroll_viewpager);
        tabLayout = findViewById(R.id.folder_scroll_tab);

        tabHeadView = findViewById(R.id.folder_tab_head_view);
        // Making the head view clickable lets it consume touches instead of passing them through.
        tabHeadView.setClickable(true);
    }


    /**
     * Keyboard shown or hidden makes no difference: any keyboard event from the comments fragment
     * closes the bar.
     */
    private void closeForKeyboard(boolean isDisplay) {
        setToClosed();
    }

    private void syncStateTab(int[] resIds) {
        // Each tab gets a fresh icon view built from resIds[i], so resIds needs at least as many
        // entries as there are tabs; a null tab ends the method early and skips the reselect step
        // below.
        final int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            final CustomerTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            View oldView = tab.getCustomView();
            if (oldView != null) {
                ViewParent parent = oldView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(oldView);
                }
            }
            tab.setCustomView(getTabView(resIds[i]));
        }

        // The new views start unselected, so the current tab's view is marked selected again to
        // keep its selector icon in the selected state.
        final CustomerTabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tab == null) {
            return;
        }
        final View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        view.setSelected(true);
    }

    private View getTabView(int resId) {
        // Inflated without a parent; the red badge on the item is always hidden here.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ws_tab_item, null);
        ImageView imageView = rl.findViewById(R.id.icon);
        imageView.setImageResource(resId);
        ImageView commentNum = rl.findViewById(R.id.msg_red_icon);
        commentNum.setVisibility(GONE);
        return rl;
    }

    /**
     * Builds the two tab fragments and wires every listener; screenHeight scales scrollDistance,
     * distance and minDistance are passed to resetViewLocation, and listener receives every
     * finished scroll status.
     */
    public void initContent(
            AppCompatActivity parentActivity,
            FragmentManager fragmentManager,
            String folderId,
            String parentId,
            String commentIdTarget,
            String parentTitle,
            ArrayList<ActionPermission> actionPermission,
            int screenHeight,
            int distance,
            int minDistance,
            StatusListener listener) {
        targetCommentId = commentIdTarget;

        WS2CommentsVD commentsViewData = new WS2CommentsVD(parentTitle, folderId, parentId, targetCommentId, true);
        // The view's context is cast to BaseUserActivity to get the user context, so this bar must
        // be hosted in such an activity.
        FragmentWS2Comments wsComments = FragmentWS2Comments.newInstance(commentsViewData, ((BaseUserActivity) getContext()).getUserContext());
        wsComments.setKeyboardEvent(this::closeForKeyboard);

        FragmentCollaboratorsV2 fragmentCollaboratorsV2 = FragmentCollaboratorsV2.Companion.newInstance(parentTitle, folderId, actionPermission);

        // The order here fixes index 0 as collaborators and 1 as comments, matching icons,
        // exitIcons and the pager list below.
        propertyFragments.add(fragmentCollaboratorsV2);
        propertyFragments.add(wsComments);

        List<Fragment> list = new ArrayList<>();
        list.add(fragmentCollaboratorsV2);
        list.add(wsComments);

        TabFragmentAdapter mAdapter = new TabFragmentAdapter(fragmentManager, list);

        viewPager.setAdapter(mAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Always 2, the number of fragments added above.
        int displayNum = list.size();
        tabLayout.setOnTabSelectedListener(new CustomerTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomerTabLayout.Tab tab) {

                // Tab taps do nothing unless ScreenUtil's orientation check returns true; the
                // progress callback uses the same guard.
                if (!ScreenUtil.JudgingHorizontalOrVerticalScreen(getContext())) {
                    return;
                }
                viewPager.setCurrentItem(tab.getPosition());
                if (!isOpen) {
                    setToOpen();
                }
                // Only when fully scrolled are fragments reset with distance and minDistance and
                // then moved back to the current scrollDistance.
                if (progress == 1) {
                    for (PropertyFragment propertyFragment : propertyFragments) {
                        propertyFragment.resetViewLocation(distance, minDistance);
                        propertyFragment.changeViewLocation(scrollDistance);
                    }
                }

                // Selecting the comments tab asks its fragment to show the permission dialog;
                // onTabUnselected dismisses it when the user leaves that tab.
                if (tab.getPosition() == 1) {
                    FragmentWS2Comments comments = (FragmentWS2Comments)propertyFragments.get(1);
                    comments.alertCommentPermissionDialog();
                }
            }

            @Override
            public void onTabUnselected(CustomerTabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    FragmentWS2Comments comments = (FragmentWS2Comments) propertyFragments.get(1);
                    comments.dismissCommentPermissionDialog();
                }
            }

            @Override
            public void onTabReselected(CustomerTabLayout.Tab tab) {
                if (!ScreenUtil.JudgingHorizontalOrVerticalScreen(getContext())) {
                    return;
                }
                // open scroll bar
                if (!isOpen) {
                    setToOpen();
                }
                // Unlike selection, reselecting a tab re-lays both fragments whatever the progress
                // is.
                for (PropertyFragment propertyFragment : propertyFragments) {
                    propertyFragment.resetViewLocation(distance, minDistance);
                    propertyFragment.changeViewLocation(scrollDistance);
                }
            }
        });
        // Keeps the tab indicator following swipes made directly on the pager.
        viewPager.addOnPageChangeListener(new CustomerTabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tabs created by setupWithViewPager receive the open-state icons; a missing tab is
        // skipped rather than ending the loop.
        for (int i = 0; i < displayNum; i++) {
            CustomerTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(getTabView(icons[i]));
        }
        tabLayout.setCustomerTabDisplayNum(displayNum);
        tabLayout.setSelectedTabIndicatorColor(SMTheme.sharedInstance().getCustomColor());
        tabLayout.setTabGravity(CustomerTabLayout.GRAVITY_CENTER);


        setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                if (!ScreenUtil.JudgingHorizontalOrVerticalScreen(getContext())) {
                    return;
                }
                progress = currentProgress;
                // Negative progress takes the else branch, which switches the background to
                // transparent once.
                if (currentProgress >= 0) {
                    if (!colorOption) {
                        colorOption = true;
                        WSScrollBar.this.setBackgroundColor(Color.parseColor("#293F4D"));
                    }
                    // Progress is mapped to 0..255 and clamped; for example, 0.4 gives level 102
                    // and alpha 153, while 1 or more gives alpha 0.
                    float level = currentProgress * 255;
                    if (level > 255) {
                        level = 255;
                    } else if (level <= 0) {
                        level = 0;
                    }

                    Drawable drawable = WSScrollBar.this.getBackground();
                    // the opacity of background is reduced
                    drawable.setAlpha(255 - (int) level);
                    // For example, a screenHeight of 2000 at progress 0.4 gives 0.5 × 2000 × 0.4 =
                    // 400 px.
                    scrollDistance = (int) (0.5 * (double) screenHeight * (double) currentProgress);

                    for (PropertyFragment propertyFragment : propertyFragments) {
                        propertyFragment.changeViewLocation(scrollDistance);
                    }

                    // Past 0.95 the soft keyboard is closed; the context is cast to Activity for
                    // that call.
                    if ((double) currentProgress > 0.95) {
                        KeyBoardUtils.closeSoftKeyboard((Activity) (getContext())); //关闭软键盘
                    }

                } else {
                    if (colorOption) {
                        colorOption = false;
                        WSScrollBar.this.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }
            }

            @Override
            public void onScrollFinished(Status currentStatus) {
                // The caller is notified before scrollStatus and the tab state are updated.
                listener.onStatusChange(currentStatus);
                scrollStatus = currentStatus;
                switch (currentStatus) {
                    case EXIT:
                        isOpen = false;
                        tabHeadView.setVisibility(View.INVISIBLE);
                        syncStateTab(exitIcons);
                        break;
                    case OPENED:
                    // OPENED and CLOSED are treated alike: the bar counts as open, the header is
                    // shown and the open-state icons return.
                    case CLOSED:
                        isOpen = true;
                        tabHeadView.setVisibility(View.VISIBLE);
                        syncStateTab(icons);
                        // A pending target comment selects the comments tab, and the id is cleared
                        // so that later statuses do not select it again.
                        if (!TextUtils.isEmpty(targetCommentId)) {
                            CustomerTabLayout.Tab tab = tabLayout.getTabAt(1);
                            if (tab != null) {
                                tab.select();
                                targetCommentId = "";
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onChildScroll(int top) {
            }
        });

        SoftKeyBoardListener.setListener(parentActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While progress is exactly 1, a keyboard showing or hiding resets this view's
                // scroll offset to the origin.
                if (progress == 1) {
                    WSScrollBar.this.scrollTo(0, 0);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (progress == 1) {
                    WSScrollBar.this.scrollTo(0, 0);
                }
            }
        });
    }

    public interface StatusListener {
        void onStatusChange(Status status);
    }

    /**
     * Each constructor only inflates the layout through initView; initContent is still required
     * before the tabs work.
     */
    public WSScrollBar(Context context) {
        super(context);
        initView(context);
    }

    public WSScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WSScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
