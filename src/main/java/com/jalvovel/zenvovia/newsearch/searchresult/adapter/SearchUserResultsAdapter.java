/*
 * Binds each user search result to a row showing an avatar, a name, a title and email and phone
 * click targets. The constructor works out once whether the starting list holds exactly one user,
 * builds one shared set of image options and takes the user context that avatar URLs depend on.
 * For each row, convert loads the avatar or a placeholder, then gets a highlight map from
 * SearchResultsAdapter and uses it to bold the matched words in the name and title.
 */
package com.jalvovel.zenvovia.newsearch.searchresult.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.domain.search.SearchUser;
import com.zenvovia.common.imageservice.ImageService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.docshow.manager.UIManager;

import java.util.List;

public class SearchUserResultsAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {
    private UserContext mUserContext;
    private DisplayImageOptions avatarOption;
    private boolean oneItem;

    SearchUserResultsAdapter(List<SearchUser> data) {
        super(R.layout.search_result_user_item_child, data);
        // Checked only here, from the list given at construction, so later changes to the data do
        // not alter the full-width layout choice.
        oneItem = data.size() == 1;
        avatarOption = getLoaderOptions();
        mUserContext = SeismicApp.instance().getUserContext();
    }

    private void controlPhoneLayout(BaseViewHolder viewHolder, boolean status) {
        // Both the divider and the phone row get the same flag, so they appear and disappear
        // together.
        viewHolder.setGone(R.id.line_view, status);
        viewHolder.setGone(R.id.phone_layout, status);
    }

    private ImageLoadingListener getAvatarListener() {
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(final String imageUri, final View view) {
                // Shows the placeholder background and icon while the download runs. Because the
                // failure callback is empty, the placeholder stays if loading fails.
                view.setBackground(mContext.getResources().getDrawable(R.drawable.livesend_type_drawable));
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(R.drawable.ic_livesend_user);
            }

            @Override
            public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                // Clears the placeholder background once the rounded bitmap arrives, so it does
                // not show behind the image.
                view.setBackground(null);
            }

            @Override
            public void onLoadingCancelled(final String imageUri, final View view) {
            }
        };
    }

    private DisplayImageOptions getLoaderOptions() {
        // Images are cached in memory and on disk and decoded at the exact target size. RGB_565
        // uses two bytes per pixel and has no alpha channel. Each bitmap is given round corners by
        // BitmapUtils before display.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .postProcessor(BitmapUtils::makeRoundCorner)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setTitle(BaseViewHolder viewHolder, int layoutId, SearchUser user, ArrayMap<String, String> highlightData) {
        // A null title becomes an empty string, so setText and boldKeyWords always get a non-null
        // value.
        String title = user.getTitle() == null ? "" : user.getTitle();

        String highlightString = highlightData.get("title");
        CharSequence text = title;
        // Text is bolded only when the highlight map has a non-empty "title" entry; with no such
        // entry the plain title is shown.
        if (!TextUtils.isEmpty(highlightString)) {
            text = UIManager.boldKeyWords(title, highlightString);
        }
        viewHolder.setText(layoutId, text);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUser item) {
        if (oneItem) {
            // A single result is stretched to the parent's full width instead of keeping the
            // layout's own width.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            helper.itemView.setLayoutParams(params);
        }
        ImageView imageView = helper.getView(R.id.avatar_iv);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(item.getThumbnailId())) {
            // The URL combines the signed-in user's name with the result's thumbnail id.
            String url = ImageService.imageUrlBaseLegacy(mUserContext.getUserInfo().getUserName(), item.getThumbnailId());
            ImageLoader.getInstance().displayImage(url, imageView, avatarOption, getAvatarListener());
        } else {
            // Recycled rows may still hold an earlier avatar, so a user with no thumbnail gets the
            // placeholder set directly.
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.livesend_type_drawable));
            imageView.setImageResource(R.drawable.ic_livesend_user);
        }

        ArrayMap<String, String> highlightList = SearchResultsAdapter.userHighlightList(item.getHighlights());
        SearchResultsAdapter.setName(helper, R.id.name_tv, item, highlightList);
        setTitle(helper, R.id.title_tv, item, highlightList);
        helper.addOnClickListener(R.id.email_layout);
        helper.addOnClickListener(R.id.phone_layout);
        // Passes true only when the user has a phone number.
        controlPhoneLayout(helper, (!TextUtils.isEmpty(item.getPhoneNumber()) ? true : false));
    }
}
