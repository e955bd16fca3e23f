/*
 * Binds a mixed RecyclerView list of search results: documents, folders, single people, and a list
 * of people shown as a horizontal strip. convert picks the row kind from the item's runtime type,
 * controlItem shows one of three sub-layouts in the shared row layout, and a create*View method
 * fills it. A document flagged as a folder is copied into a SearchedFolder and bound through the
 * folder path. Server highlights are collected by userHighlightList into a map keyed by property
 * name and used to bold matched text. Callers set the keywords before folder rows bind and the
 * people total before the people row binds; avatar options and the promoted title width are cached
 * across rows.
 */
package com.jalvovel.zenvovia.newsearch.searchresult.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchHighLights;
import com.zenvovia.common.domain.search.SearchUser;
import com.zenvovia.common.domain.search.SearchedDocument;
import com.zenvovia.common.domain.search.SearchedFolder;
import com.zenvovia.common.domain.search.SearchedItemLocation;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.fms.FmsViewHelper;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.NameUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.profile.ProfileCardActivity;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;
import com.jalvovel.docshow.manager.UIManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SearchResultsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Read once per adapter, blocking on the flag stream; when on, document rows show the
     * version-created date and its own label instead of the last-updated time.
     */
    private final boolean enableVersionCreated = FeatureFlagManager.get().enableVersionCreated(false).blockingFirst();
    /**
     * Folder type codes read by getResourceIdByType; ZENVOVIA_FOLDER has no case of its own and
     * gets the default icon.
     */
    private static final int ZENVOVIA_FOLDER = 1;
    private static final int WORKSPACE_FOLDER = 2;
    private static final int WORKSPACESHARED_FOLDER = 3;
    private static final int SALESFORCE_FOLDER = 4;
    /**
     * Row modes passed to controlItem, each naming which of the three sub-layouts stays visible.
     */
    private static final int SEARCH_CONTENT = 1;
    private static final int SEARCH_USER = 2;
    private static final int SEARCH_USERS = 3;
    /**
     * Property names matched against SearchHighLights entries in userHighlightList; the
     * DescriptionText key is not sent by the server but filled from the Description or FullText
     * match.
     */
    public static final String HIGHLIGHT_TITLE = "title";
    private static final String HIGHLIGHT_FIRST_NAME = "firstName";
    private static final String HIGHLIGHT_LAST_NAME = "lastName";
    private static final String HIGHLIGHT_DESCRIPTION = "Description";
    private static final String HIGHLIGHT_FULLTEXT = "FullText";
    private static final String HIGHLIGHT_DESCRIPTION_TEXT = "DescriptionText";
    /**
     * The description filter in createDocView keeps exactly these bold tags and strips every other
     * tag.
     */
    public static final String HIGHLIGHT_PRE_TAG = "<b>";
    public static final String HIGHLIGHT_POST_TAG = "</b>";
    /**
     * Lowercased in createFolderView, so it must be non-null before any folder row is bound.
     */
    private String mKeyWords;
    private final UserContext mUserContext;
    private DisplayImageOptions avatarOption;
    private View.OnClickListener mMoreClickListener;
    /**
     * Total people hits, which can exceed the three people shown; any amount above three drives
     * the "more" footer count.
     */
    private int mUserTotalCount;
    /**
     * Read once in the constructor; in getPath, together with a ZenvoVia app type, it replaces the
     * folder path with the repository name.
     */
    private final boolean collectionEnabled;

    /**
     * Item click handler for the nested people strip; the adapter is cast back to
     * SearchUserResultsAdapter and mContext must be an Activity for the profile screen to start.
     */
    private void openUserProfile(BaseQuickAdapter adapter, View view, int position) {
        SearchUserResultsAdapter userResultsAdapter = (SearchUserResultsAdapter) adapter;
        SearchUser searchUser = userResultsAdapter.getItem(position);
        if (searchUser != null) {
            ProfileCardActivity.start((Activity) mContext, searchUser.getUserId(), "");
        }
    }

    /**
     * Every row, whatever its kind, inflates the same layout; the kind only changes which
     * containers are visible.
     */
    public SearchResultsAdapter() {
        super(R.layout.search_result_item_layout);
        this.mUserContext = SeismicApp.instance().getUserContext();
        this.collectionEnabled = FeatureFlagManager.get().collectionEnable().blockingFirst();
    }

    /**
     * In this adapter library setGone(id, true) makes the view visible and false makes it GONE, so
     * each case shows exactly one container. An unknown type changes nothing, leaving whatever a
     * recycled holder last showed.
     */
    private void controlItem(BaseViewHolder holder, int type) {
        switch (type){
            case SEARCH_USER:
                holder.setGone(R.id.search_result_content,false);
                holder.setGone(R.id.search_result_user,true);
                holder.setGone(R.id.search_result_users,false);
                break;

            case SEARCH_USERS:
                holder.setGone(R.id.search_result_content,false);
                holder.setGone(R.id.search_result_user,false);
                holder.setGone(R.id.search_result_users,true);
                break;

            case SEARCH_CONTENT:
                holder.setGone(R.id.search_result_content,true);
                holder.setGone(R.id.search_result_user,false);
                holder.setGone(R.id.search_result_users,false);
                break;

            default:
                break;
        }
    }
    /**
     * Only the fields the folder row uses are copied; the location is the document's major
     * location, not the first entry of its location list.
     */
    private void convertToFolder(BaseViewHolder holder, SearchedDocument document) {
        SearchedFolder searchFolder = new SearchedFolder();
        searchFolder.setContentId(document.getContentId());
        searchFolder.setContentType(document.getContentType());
        searchFolder.setName(document.getName());
        searchFolder.setFormat(document.getFormat());
        searchFolder.setHighlights(document.getHighlights());
        searchFolder.setLocation(document.getMajorLocation());
        searchFolder.setFolderType(document.getFolderType());
        createFolderView(holder, searchFolder);
    }

    /**
     * Fills a document row; because holders are recycled, every view a folder row may have changed
     * is set again here.
     */
    private void createDocView(BaseViewHolder holder, SearchedDocument document) {
        if (document.isFolder()) {
            convertToFolder(holder, document);
            return;
        }
        SimpleArrayMap<String, String> highlightsLisr = userHighlightList(document.getHighlights());
        String name = document.getName();
        TextView fileNameTV = holder.getView(R.id.file_name_tv);
        // Truncation is set up on the view before its text is set.
        new TitleTruncationUseCase().invoke(fileNameTV, mContext);
        if (!TextUtils.isEmpty(name)) {
            // The highlighted title is HTML with bold tags and is preferred over the plain name,
            // but only when the name itself is non-empty.
            String highlightHit = highlightsLisr.get(HIGHLIGHT_TITLE);
            if (!TextUtils.isEmpty(highlightHit)) {
                fileNameTV.setText(Html.fromHtml(highlightHit));
            } else {
                fileNameTV.setText(name);
            }
        } else {
            fileNameTV.setText("");
        }
        // promoted item
        if (document.isPromoted()) {
            holder.setGone(R.id.promoted_layout, true);
            fileNameTV.setMaxWidth(getMaxNameWidth4Promoted(holder));
        } else {
            holder.setGone(R.id.promoted_layout, false);
            // Reset to unlimited so a recycled holder that showed a promoted row does not keep the
            // narrower cap.
            fileNameTV.setMaxWidth(Integer.MAX_VALUE);
        }
        holder.setImageResource(R.id.file_type_iv,
                ViewBindDataDoc.getResourceIdByType(document.getFormat(), document.getContentType()));
        // A recycled folder row may have shown the open-folder arrow, so it is hidden for
        // documents.
        holder.setGone(R.id.open_folder_iv, false);

        holder.addOnClickListener(R.id.more_iv);
        // set location and path
        SearchAppType type = null;
        // Only the first location is shown, even when a document lives in several.
        if (document.getLocations()
                .size() > 0) {
            SearchedItemLocation location = document.getLocations()
                    .get(0);
            if (location != null) {
                // The more button is hidden for NewsCenter items and shown for all other app
                // types.
                holder.setGone(R.id.more_iv, location.getAppTypeEnum() !=  SearchAppType.NewsCenter);

                holder.setGone(R.id.file_location_tv, true);
                holder.setGone(R.id.file_path_tv, true);
                holder.setGone(R.id.separate_view, true);
                holder.setText(R.id.file_location_tv, FmsViewHelper.getAppName(location.getAppType()));
                // getPath may hide the separator when the path text comes out empty, so it must
                // run after the separator is made visible above.
                holder.setText(R.id.file_path_tv, getPath(holder, location));
                type = location.getAppTypeEnum();
            }
        } else {
            holder.setGone(R.id.file_location_tv, false);
            holder.setGone(R.id.file_path_tv, false);
            holder.setGone(R.id.separate_view, false);
        }

        // set content desc
        holder.setVisible(R.id.description_layout, true);
        String headDesc = highlightsLisr.get(HIGHLIGHT_DESCRIPTION_TEXT);
        if (!TextUtils.isEmpty(headDesc)) {
            // The pattern removes every tag except b and /b: "<em>x</em> <b>y</b>" becomes "x
            // <b>y</b>", leaving only bold markup for Html.fromHtml.
            headDesc = Utility.htmlFilter(headDesc, "(?!<(b|/b).*?>)<.*?>");
            Spanned spans = Html.fromHtml(Utility.convertStringToAndroid(headDesc));
            holder.setText(R.id.description_tv, spans);
        } else {
            holder.setText(R.id.description_tv, "");
        }
        // set thumbnail
        ImageView thumbnailIV = holder.getView(R.id.content_thumb_iv);
        thumbnailIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        UIManager.loadSearchedListItemIcon(document.getThumbnailId(), thumbnailIV, mUserContext.getUserInfo()
                .getUserName());
        // set time
        String updateTime;

        // With the flag on, the version-created date is used, falling back to the create time when
        // it is empty.
        if (enableVersionCreated) {
            updateTime = TimeUtils.formatPublish(!TextUtils.isEmpty(document.getVersionCreatedDate()) ? document.getVersionCreatedDate() : document.getCreateTime());
        } else {
            // With the flag off, the last-updated time is preferred and the create time is the
            // fallback.
            String lastTime;
            if (!TextUtils.isEmpty(document.getLastUpdatedTime())) {
                lastTime = document.getLastUpdatedTime();
            } else {
                lastTime = document.getCreateTime();
            }
            // Defaults to now, which is what the row shows when both times are empty.
            Date updateDate = new Date();
            try {
                if (!TextUtils.isEmpty(lastTime)) {
                    updateDate = ISODateTime.parse(lastTime);
                }
            } catch (ParseException exe) {
                if (!TextUtils.isEmpty(lastTime)) {
                    updateDate = DateUtil.dateFromServerSideDateStr(lastTime);
                }
            }
            updateTime = DateUtil.formatIgnoreDecimal(mContext, updateDate);
        }
        // Workspace items get their own label even when the flag is on; otherwise the flag picks
        // the version-created label.
        int sortType = R.string.sort_by_last_modified;
        if (type == SearchAppType.WorkSpace) {
            sortType = R.string.ws_sort_by_last_modified;
        } else if (enableVersionCreated) {
            sortType = R.string.sort_by_version_created_type;
        }

        // When the last-updated time is empty the "created" label wins over the chosen label. For
        // example, with the flag on, a document with a version date but no last-updated time shows
        // "created" followed by the version date.
        holder.setText(R.id.publish_time_tv,
                mContext.getString(
                        TextUtils.isEmpty(document.getLastUpdatedTime()) ? R.string.take_action_type_text_created : sortType)
                        .concat(" ")
                        .concat(updateTime));
        holder.setVisible(R.id.publish_time_tv, true);
        holder.setGone(R.id.score_layout, true);
    }

    /**
     * Fills a folder row; document-only parts (description, promoted tag, time, score) are hidden
     * and the name width cap is reset for recycled holders.
     */
    private void createFolderView(BaseViewHolder holder, SearchedFolder searchFolder) {
        holder.setGone(R.id.description_layout, false);
        holder.setGone(R.id.promoted_layout, false);
        holder.setVisible(R.id.publish_time_tv, false);
        ((TextView) holder.getView(R.id.file_name_tv)).setMaxWidth(Integer.MAX_VALUE);
        holder.setImageResource(R.id.file_type_iv, getResourceIdByType(searchFolder.getFolderType()));
        String name = searchFolder.getName();
        // Case-insensitive match decides whether the name is bolded; the name and the keywords
        // must both be non-null here.
        if (UIManager.checkContentKeyword(name.toLowerCase(), mKeyWords.toLowerCase())) {
            holder.setText(R.id.file_name_tv, UIManager.boldKeyWords(name, mKeyWords));
        } else {
            holder.setText(R.id.file_name_tv, name);
        }
        holder.setGone(R.id.more_iv, false);
        holder.setGone(R.id.open_folder_iv, true);
        // The open-folder arrow click is routed to the adapter's child-click listener, as the more
        // button is for documents.
        holder.addOnClickListener(R.id.open_folder_iv);
        // Without a location, the app name, path and separator are all hidden.
        if(searchFolder.getLocation() != null){
            holder.setGone(R.id.file_location_tv, true);
            holder.setGone(R.id.file_path_tv, true);
            holder.setGone(R.id.separate_view, true);
            holder.setText(R.id.file_location_tv, FmsViewHelper.getAppName(searchFolder.getLocation().getAppType()));
            holder.setText(R.id.file_path_tv, getPath(holder, searchFolder.getLocation()));
        } else {
            holder.setGone(R.id.file_location_tv, false);
            holder.setGone(R.id.file_path_tv, false);
            holder.setGone(R.id.separate_view, false);
        }
        holder.setGone(R.id.score_layout, false);
    }

    /**
     * Fills a single-person row with avatar, highlighted name and title, and contact icons.
     */
    private void createUserView(BaseViewHolder holder, SearchUser user) {
        ImageView avatar = holder.getView(R.id.avatar_iv);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With a thumbnail id, the avatar URL is built from the user name and id and loaded with
        // the cached round-corner options; the listener shows the placeholder while loading and
        // clears the background on success. Without an id, the placeholder is set directly.
        if (!TextUtils.isEmpty(user.getThumbnailId())) {
            String thumbnailUrl = ImageService.imageUrlBaseLegacy(mUserContext.getUserInfo()
                    .getUserName(), user.getThumbnailId());
            ImageLoader.getInstance()
                    .displayImage(thumbnailUrl, avatar, getLoaderOptions(), getAvatarListener());
        } else {
            avatar.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.livesend_type_drawable, null));
            avatar.setImageResource(R.drawable.ic_livesend_user);
        }
        ArrayMap<String, String> highlightsLisr = userHighlightList(user.getHighlights());
        setName(holder, R.id.name_tv, user, highlightsLisr);
        setTitle(holder, R.id.title_tv, user, highlightsLisr);

        // Phone and email icons are shown only when the value is non-empty, while their click
        // listeners are registered in every case.
        holder.setGone(R.id.phone_iv, !TextUtils.isEmpty(user.getPhoneNumber()));
        holder.addOnClickListener(R.id.phone_iv);
        holder.setGone(R.id.email_iv, !TextUtils.isEmpty(user.getEmail()));
        holder.addOnClickListener(R.id.email_iv);
    }

    /**
     * A new layout manager and nested adapter are created on every bind of the people row.
     */
    private void createUsersView(BaseViewHolder holder, ArrayList<SearchUser> searchUsers) {
        RecyclerView users = holder.getView(R.id.user_list);
        users.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // At most three people are shown; subList is a view over the given list. For example, five
        // hits show the first three and a footer counting 2 more.
        List<SearchUser> displayUsers = searchUsers.size() > 3 ? searchUsers.subList(0, 3) : searchUsers;
        SearchUserResultsAdapter peopleAdapter = new SearchUserResultsAdapter(displayUsers);
        peopleAdapter.setOnItemClickListener((adapter1, view1, position)-> openUserProfile(adapter1,view1,position));
        peopleAdapter.setOnItemChildClickListener((adapter1, view1, position)-> handleUserChildClick(adapter1,view1,position));
        peopleAdapter.bindToRecyclerView(users);

        // The footer appears only when the total count, not the list size, exceeds three.
        if (mUserTotalCount > 3) {
            TextView footer = (TextView) LayoutInflater.from(mContext).inflate(R.layout.search_user_more_footer, null, false);
            footer.setText(mContext.getString(R.string.search_people_more, mUserTotalCount - 3));
            footer.setOnClickListener(v -> notifyMoreClick(v));
            // Index -1 appends the footer, and orientation 0 is the same value as
            // LinearLayout.HORIZONTAL, matching the horizontal strip.
            peopleAdapter.addFooterView(footer,-1,0);
            // A view inflated with a null parent has no layout params, so they are read only after
            // addFooterView has attached the footer.
            ViewGroup.LayoutParams params = footer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            footer.setLayoutParams(params);
        }
    }


    /**
     * Child clicks in the nested strip: phone_layout opens the call dialog and email_layout opens
     * a mail composer with empty subject and body; other ids are ignored.
     */
    private void handleUserChildClick(BaseQuickAdapter adapter, View view, int position) {
        SearchUserResultsAdapter userAdapter = (SearchUserResultsAdapter) adapter;
        SearchUser searchUser = userAdapter.getItem(position);
        if (searchUser != null) {
            if (view.getId() == R.id.phone_layout) {
                startCallDialog((Activity) mContext, searchUser.getPhoneNumber());
            } else if (view.getId() == R.id.email_layout) {
                Utility.mailTo((Activity) mContext, searchUser.getEmail(), "", "");
            }
        }
    }

    /**
     * Clicks on the footer are forwarded to the listener set by setMoreClickListener and are
     * dropped when none is set.
     */
    private void notifyMoreClick(View v) {
        if (mMoreClickListener != null) {
            mMoreClickListener.onClick(v);
        }
    }

    /**
     * A new listener is built per load; onLoadingStarted restores the placeholder, so a recycled
     * avatar view does not briefly show someone else's image.
     */
    private ImageLoadingListener getAvatarListener() {
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                view.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.livesend_type_drawable, null));
                ((ImageView) view).setImageResource(R.drawable.ic_livesend_user);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                view.setBackground(null);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
    }

    /**
     * Built lazily once and shared by all avatar loads; images are cached in memory and on disk,
     * rounded by BitmapUtils and decoded as RGB_565.
     */
    private DisplayImageOptions getLoaderOptions() {
        if (avatarOption == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true)
                    .postProcessor(BitmapUtils::makeRoundCorner)
                    .bitmapConfig(Bitmap.Config.RGB_565);
            avatarOption = builder.build();
        }
        return avatarOption;
    }

    /**
     * Cached title width for promoted rows in pixels; zero or less means not yet computed.
     */
    private int mMaxNameWidthWithPromoted;

    /**
     * Screen width minus 90dp, the promoted label's measured width and the more icon's intrinsic
     * width. For example, 1080 px at density 3 minus 270, a 150 px label and a 72 px icon gives
     * 588. Once positive, it is never recomputed.
     */
    private int getMaxNameWidth4Promoted(BaseViewHolder holder) {
        if (mMaxNameWidthWithPromoted <= 0) {
            mMaxNameWidthWithPromoted = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 90)
                    - measureTextView((TextView) holder.getView(R.id.promoted_tv))
                    - ((ImageView) holder.getView(R.id.more_iv)).getDrawable()
                    .getIntrinsicWidth();

        }
        return mMaxNameWidthWithPromoted;
    }

    /**
     * Measures with the screen width as the upper bound and no height limit, so the label's
     * natural width is returned.
     */
    private int measureTextView(TextView mPreviewTv) {
        mPreviewTv.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(mContext), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mPreviewTv.getMeasuredWidth();
    }

    /**
     * Builds the display name from first, last and user name, and hides the view when it is empty.
     * The first-name highlight is bolded first, and the last-name highlight is then applied on top
     * of that result, so both can be bold.
     */
    public static void setName(BaseViewHolder holder, int viewId, SearchUser searchUser, ArrayMap<String, String> highlightsLisr) {
        String name = NameUtils.getName(searchUser.getFirstName(), searchUser.getLastName(), searchUser.getUsername());
        if (TextUtils.isEmpty(name)) {
            holder.setGone(viewId, false);
        } else {
            String firstname = highlightsLisr.get(HIGHLIGHT_FIRST_NAME);
            SpannableStringBuilder firstSSB = null;
            if (!TextUtils.isEmpty(firstname)) {
                firstSSB = Utility.boldKeyWords(name, firstname);
            }
            String lastname = highlightsLisr.get(HIGHLIGHT_LAST_NAME);
            SpannableStringBuilder lastSSB = null;
            if (!TextUtils.isEmpty(lastname)) {
                lastSSB = firstSSB != null ? Utility.boldKeyWords(firstSSB, name, lastname) : Utility.boldKeyWords(name, lastname);
            }
            holder.setGone(viewId, true);
            // Precedence: the text with both highlights, then first-name only, then the plain
            // name.
            holder.setText(viewId, lastSSB != null ? lastSSB : firstSSB != null ? firstSSB : name);
        }
    }
    /**
     * Uses the same "title" highlight key as document titles; an empty job title hides the view.
     */
    public static void setTitle(BaseViewHolder holder, int viewId, SearchUser searchUser, ArrayMap<String, String> highlightsLisr) {
        String title = searchUser.getTitle();
        if (TextUtils.isEmpty(title)) {
            holder.setGone(viewId, false);
        } else {
            holder.setGone(viewId, true);
            String hightTit = highlightsLisr.get(HIGHLIGHT_TITLE);
            holder.setText(viewId,
                    !TextUtils.isEmpty(hightTit) ? UIManager.boldKeyWords(title, hightTit)  : title);
        }
    }
    /**
     * Does nothing for a missing or finishing activity, and shows a toast on devices without
     * telephony.
     */
    public static void startCallDialog(Activity activity, String phoneNumber) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            UIViewUtils.showToast(activity, activity.getString(R.string.phone_not_support));
        } else {
            // The confirm dialog is shown only through the call-permission helper, and the call
            // itself is placed only on confirm; tapping outside the dialog does not dismiss it.
            PermissionUtils.actionWithCallPhonePerm(activity, () -> {
                DialogUtils.showCallDialog(activity, activity.getString(R.string.quick_call),
                        activity.getString(R.string.phone_call),
                        activity.getString(R.string.phone_number, phoneNumber),
                        true, null, new AlertOKCancelListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog, View view, String s) {
                                Utility.callPhone(activity, phoneNumber);
                            }

                            @Override
                            public void onCancelClick(Dialog dialog, View view, String s) {
                            }
                        }).setCanceledOnTouchOutside(false);

            });
        }
    }
    /**
     * Builds a property-to-text map from the highlights, returning an empty map for null or empty
     * input. A later entry with the same property overwrites an earlier one, so whichever of
     * Description or FullText comes last fills DescriptionText. An empty match is stored under its
     * own key but never under DescriptionText.
     */
    static ArrayMap<String, String> userHighlightList(List<SearchHighLights> highlights) {
        ArrayMap<String, String> highlightmap = new ArrayMap<>();
        if (highlights != null && highlights.size() > 0) {
            for (SearchHighLights highlight : highlights) {
                String property = highlight.getPropertyName();
                String value = highlight.getMatchedText();
                switch (property) {
                    case HIGHLIGHT_TITLE:
                    case HIGHLIGHT_FIRST_NAME:
                    case HIGHLIGHT_LAST_NAME:
                        if (value != null) {
                            highlightmap.put(property, value);
                        }
                        break;
                    case HIGHLIGHT_DESCRIPTION:
                    case HIGHLIGHT_FULLTEXT:
                        if (value != null) {
                            highlightmap.put(property, value);
                        }
                        if (!TextUtils.isEmpty(value)) {
                            highlightmap.put(HIGHLIGHT_DESCRIPTION_TEXT, value);
                        }
                        break;
                    default:
                }
            }
        }
        return highlightmap;
    }

    /**
     * Dispatches by runtime type; any item that is not a document, folder or single person is cast
     * to ArrayList<SearchUser>, so that list is the only other kind the data may hold.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        if (item instanceof SearchedDocument) {
            controlItem(holder, SEARCH_CONTENT);
            createDocView(holder, (SearchedDocument) item);
        } else if (item instanceof SearchedFolder) {
            controlItem(holder, SEARCH_CONTENT);
            createFolderView(holder, (SearchedFolder) item);
        } else if (item instanceof SearchUser){
            controlItem(holder, SEARCH_USER);
            createUserView(holder, (SearchUser) item);
        } else {
            controlItem(holder,SEARCH_USERS);
            createUsersView(holder,(ArrayList<SearchUser>)item);
        }
    }

    /**
     * Builds the location text and may hide the separator. Trace: "\Repo\A\B\Doc" splits to ["",
     * "Repo", "A", "B", "Doc"]; the leading empty entry and the item name are removed, leaving
     * ["Repo", "A", "B"], and for a non-workspace item this gives the repository name followed by
     * "/Repo/A/B".
     */
    public String getPath(BaseViewHolder holder, SearchedItemLocation location) {
        // set path
        String path = location.getFullPathName();
        String appName;
        // Workspace is detected from the app type string suffix, not from the enum.
        boolean isWorkSpace = location.getAppType().endsWith("WorkSpace");
        boolean isShowAppName = collectionEnabled && location.getAppTypeEnum() == SearchAppType.ZenvoVia;
        // The regex "\\\\" is a single backslash, the path separator here.
        List<String> stringList = new ArrayList<String>(Arrays.asList(path.split("\\\\")));

        // When the collection flag is on and the item lives in ZenvoVia, only the repository name
        // is shown and the path is ignored.
        if(!isShowAppName && stringList.size()>0) {
            // A path starting with a backslash yields an empty first segment, which is dropped.
            if (stringList.get(0)
                    .equals("")) {
                stringList.remove(0);
            }
            if (stringList.size() > 0) {
                // The last segment is the item's own name; with one segment left, index 0 is that
                // last segment.
                stringList.remove(stringList.size() > 1 ? stringList.size() - 1 : 0);
            }
            appName = "";
            // For workspaces the first segment is skipped and the next one becomes the head. For
            // example, ["root", "owner", "Proj"] gives "owner/Proj".
            if (isWorkSpace && stringList.size() > 0) {
                stringList.remove(0);
                if (stringList.size() > 0) {
                    appName = stringList.get(0);
                }
                if (stringList.size() > 0) {
                    stringList.remove(0);
                }
            }
            if (!isWorkSpace) {
                appName = location.getRepositoryName();
            }
            int size = stringList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    appName = appName.concat("/").concat(stringList.get(i));
                }
            }
        } else {
            appName = location.getRepositoryName();
        }

        // An empty result hides the separator between app name and path.
        if (TextUtils.isEmpty(appName)) {
            holder.setGone(R.id.separate_view, false);
        }
        return appName;
    }

    /**
     * Required before any folder row binds; see mKeyWords.
     */
    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        mMoreClickListener = listener;
    }

    /**
     * Read when the people row binds, so it should be set before that row is shown.
     */
    public void setUserTotalCount(int mUserTotalCount) {
        this.mUserTotalCount = mUserTotalCount;
    }
    /**
     * Unknown types and ZENVOVIA_FOLDER fall back to the default folder icon.
     */
    public int getResourceIdByType(int type){
        switch (type){
            // Workspace folders share the default icon, so only shared and Salesforce folders look
            // different.
            case WORKSPACE_FOLDER:
                return R.mipmap.doc_center_folder_small;

            case WORKSPACESHARED_FOLDER:
                return R.mipmap.shared_folder_small;

            case SALESFORCE_FOLDER:
                return R.mipmap.sales_force_folder_small;

            default:
                return R.mipmap.doc_center_folder_small;
        }
    }
}
