/*
 * Binds one EntityProfile into a banner item built from the item_profiles layout. onBind looks up
 * the item's views, rounds the logo corners, and sets the profile name and description. It then
 * loads the thumbnail while a progress bar is shown. Taps on the logo go through
 * onCuratedItemClick to the BannerOperation callback that the caller registers with
 * setBannerOperation. getLayoutId tells the banner which layout to inflate for each item.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.Utility;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.ui.banner.holder.ViewHolder;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class ProfileItemViewHolder implements ViewHolder<EntityProfile> {
    /**
     * Optional; while it is null, logo taps are ignored.
     */
    private BannerOperation bannerOperation;
    private Context context;
    private UserContext userContext;

    public ProfileItemViewHolder(Context context, UserContext userContext) {
        this.context = context;
        this.userContext = userContext;
    }


    /**
     * Forwards the tapped profile only when a callback has been set.
     */
    private void onCuratedItemClick(EntityProfile entityProfile, View view) {
        if (bannerOperation != null) {
            bannerOperation.seeCuratedForYou(entityProfile);
        }
    }

    /**
     * Implemented by the banner's owner to react when a profile's logo is tapped.
     */
    public interface BannerOperation {
        void seeCuratedForYou(EntityProfile entityProfile);
    }

    public void setBannerOperation(BannerOperation bannerOperation) {
        this.bannerOperation = bannerOperation;
    }

    @Override
    public void onBind(View itemView, EntityProfile entityProfile, int position, int size) {
        CornerImageView imageView = (CornerImageView) itemView.findViewById(R.id.profile_bg_logo);
        // The radius comes from a dimension resource converted to whole pixels.
        imageView.setRoundCorner(context.getResources().getDimensionPixelOffset(R.dimen.profile_logo_corner));

        TextView profileName = (TextView) itemView.findViewById(R.id.profile_name);
        TextView profileDescription = (TextView) itemView.findViewById(R.id.profile_description);
        LinearLayout profileContent = (LinearLayout) itemView.findViewById(R.id.profile_name_content);
        View horizontal = itemView.findViewById(R.id.horizontal_view);

        TextView topContent = (TextView) itemView.findViewById(R.id.top_content_view);
        View vertical = itemView.findViewById(R.id.vertical_view);
        TextView newContent = (TextView) itemView.findViewById(R.id.new_content_view);


        final ProgressBar loadingBar = (ProgressBar) itemView.findViewById(R.id.loading_bar);
        // MULTIPLY blends the custom colour with the spinner drawable's own colours instead of
        // replacing them.
        loadingBar.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
        // Truncation is set up on the name view before its text is assigned.
        new TitleTruncationUseCase().invoke(profileName, context);
        profileName.setText(entityProfile.getProfileName());
        profileDescription.setText(entityProfile.getDescription());
        // The listener is replaced on every bind, so it always carries the profile bound to this
        // position.
        imageView.setOnClickListener((sss) -> onCuratedItemClick(entityProfile, sss));

        // Loads the signed thumbnail at original size. The spinner is shown at start and hidden on
        // every terminal outcome (failure, completion or cancellation), so it never stays visible
        // after loading ends.
        ImageService.call().displayImage(entityProfile.getThumbnailRelativePathWithSignature(),
                ImageSize.Origin, imageView, Utility.getLoaderOptionsProfileView(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        loadingBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loadingBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_profiles;
    }
}
