/*
 * A card that shows a user's initials and, when a photo exists, a rounded avatar loaded through
 * Universal Image Loader. setData(initials, blob, id) builds a legacy URL from the signed-in
 * user's name and the blob id. It evicts that URL from both caches before loading, so the photo is
 * fetched again. The five-argument setData and both setUserInfo overloads load from a photo URL
 * instead. Every load tags the ImageView with UserId, and the completion callback shows the bitmap
 * only while the tag still matches. A view that was rebound meanwhile is left blank. All entry
 * points share the same name, id and URL fields, and the text size scales with the card's width.
 */
package com.zenvovia.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zenvovia.common.R;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.NameUtils;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunityCollaborator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class CollaboratorView  extends CardView {
    private Context context;
    private TextView username;
    private ImageView userAvatar;
    /**
     * When non-empty it takes precedence over FirstName, LastName and UserName in initUI.
     */
    private String NameInitials;
    /**
     * Used as the ImageView tag to pair a finished image load with the data currently bound.
     */
    private String UserId;
    private String PhotoBlobId;
    private UserContext mUserContext;
    private ImageLoader _imageLoader;

    public CollaboratorView(Context context) {
        super(context);
        init(context);
    }

    public CollaboratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollaboratorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The app's user context and the shared loader are read once here. loadUserAvatar and
        // clearUserAvatarCache both need the user context to hold a non-null user info.
        mUserContext = SeismicApp.instance().getUserContext();
        _imageLoader = ImageLoader.getInstance();
        LayoutInflater.from(context).inflate(R.layout.uclp_avatar_view, this, true);
        username = (TextView) findViewById(R.id.avatar_name);
        userAvatar = (ImageView)findViewById(R.id.iv_user_avatar);
        // A ColorStateList with one empty state set matches every state, so both children get the
        // same constant tint in the custom colour.
        int[] colors = {
                Utility.getCustomColor()
        };
        int[][] states = new int[][]{
                new int[]{}
        };
        ColorStateList stateList = new ColorStateList(states, colors);
        username.setBackgroundTintList(stateList);
        userAvatar.setBackgroundTintList(stateList);
    }

    /**
     * The label's font scales from a base of 10 by the ratio of the new width to
     * avatar_small_view_width. For example, a card twice that width gets 20 (sp, as
     * setTextSize(float) reads it).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int parentWidth = w;
        int standardWidth = getResources().getDimensionPixelSize(R.dimen.avatar_small_view_width);
        float radio = parentWidth / (float) standardWidth;
        float fontSize = 10 * radio;
        username.setTextSize(fontSize);
    }

    public void setData(OpportunityCollaborator collaborator) {
        // collaborator must be non-null. Its initials, blob id and id feed the blob-based path.
        setData(collaborator.getNameInitials(), collaborator.getPhotoBlobId(), collaborator.getId());
    }

    /**
     * The order matters: the text is set first, then the cached image for this blob is evicted,
     * then the load starts, which must therefore miss the cache.
     */
    public void setData(String NameInitials, String PhotoBlobId, String UserId) {
        this.NameInitials = NameInitials;
        this.PhotoBlobId = PhotoBlobId;
        this.UserId = UserId;
        initUI();
        clearUserAvatarCache();
        loadUserAvatar();
    }
    /**
     * NameInitials is not reset here, so initials left over from an earlier call still beat the
     * names passed in.
     */
    public void setData(String FirstName, String LastName, String UserName, String photoUrl, String UserId) {
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.photoUrl = photoUrl;
        this.UserName=UserName;
        this.UserId = UserId;
        initUI();
        clearUserAvatarCache();
        loadUserUrlAvatar();
    }
    /**
     * The URL comes from ImageService for the given size. Unlike setData, nothing is evicted from
     * the cache first.
     */
    public void setUserInfo(String NameInitials, String PhotoBlobId, ImageSize size, String UserId) {
        this.NameInitials = NameInitials;
        this.photoUrl = ImageService.call().imageUrl(PhotoBlobId, size);
        this.UserId = UserId;
        loadUserInfo();
    }
    public void setUserInfo(String NameInitials, String photoUrl, String UserId) {
        this.NameInitials = NameInitials;
        this.photoUrl = photoUrl;
        this.UserId = UserId;
        loadUserInfo();
    }

    /**
     * Writes the label directly; the next setData or setUserInfo overwrites it.
     */
    public void setText(String str)
    {
        username.setText(str);
    }

    /**
     * When NameInitials is empty it falls back to initials built from the names, which is an empty
     * label if all three are empty.
     */
    private void initUI() {
        if (NameInitials != null && !NameInitials.isEmpty())
            username.setText(NameInitials);
        else
           username.setText(NameUtils.getNameInitials(FirstName, LastName, UserName));
    }

    private void loadUserAvatar() {
        // Resource 0 clears the drawable, so no stale photo remains when this user has none.
        if (TextUtils.isEmpty(PhotoBlobId)) {
            userAvatar.setImageResource(0);
            return;
        }

        // The tag is set before loading starts so that onLoadingComplete can tell whether the view
        // still shows the same user.
        userAvatar.setTag(UserId);
            // Failures and cancellations do nothing, so the image that is already shown stays.
            _imageLoader.displayImage(ImageService.imageUrlBaseLegacy(mUserContext.getUserInfo().getUserName(), PhotoBlobId), userAvatar, getLoaderOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                    // A tag that differs means setData ran again for another user before this load
                    // finished; the view is blanked instead of showing the old bitmap.
                    if(UserId!= null && view.getTag().equals(UserId))
                    {
                        userAvatar.setImageBitmap(loadedBitmap);
                    }
                    else
                        userAvatar.setImageResource(0);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

    }

    private void clearUserAvatarCache() {
        if(TextUtils.isEmpty(PhotoBlobId))
            return;
        // The URL is built exactly as in loadUserAvatar, so the keys match the cache entries that
        // the load creates.
        String uri =ImageService.imageUrlBaseLegacy(mUserContext.getUserInfo().getUserName(), PhotoBlobId);
        MemoryCacheUtils.removeFromCache(uri,_imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(uri,_imageLoader.getDiskCache());
    }


    /**
     * Set by the five-argument setData and by both setUserInfo overloads.
     */
    private String photoUrl;
    /**
     * Follows the same flow as loadUserAvatar, using photoUrl directly as the image URI.
     */
    private void loadUserUrlAvatar() {
        if (TextUtils.isEmpty(photoUrl)) {
            userAvatar.setImageResource(0);
            return;
        }

        userAvatar.setTag(UserId);
            _imageLoader.displayImage(photoUrl, userAvatar, getLoaderOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                    // The same tag check as loadUserAvatar: a mismatch blanks the view.
                    if(UserId!= null && view.getTag().equals(UserId)) {
                        userAvatar.setImageBitmap(loadedBitmap);
                    }
                    else
                        userAvatar.setImageResource(0);
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

    }

    /**
     * FirstName, LastName and UserName are only read by initUI, as the fallback when there are no
     * initials.
     */
    private String FirstName;
    private String LastName;
    private String UserName;
    private void clearUserUrlAvatarCache() {
        if(TextUtils.isEmpty(photoUrl))
            return;
        // Evicts photoUrl from the memory and disk caches of the shared loader.
        MemoryCacheUtils.removeFromCache(photoUrl,_imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(photoUrl,_imageLoader.getDiskCache());
    }

    private void loadUserInfo() {
        // The initials are set first, so the label is right even when no photo loads.
        initUI();
        // A photo is loaded only when both the URL and the id are present; otherwise the image is
        // cleared.
        if (TextUtils.isEmpty(photoUrl) || TextUtils.isEmpty(UserId))
        {
            userAvatar.setImageResource(0);
            return;
        }

        ImageService.call().displayImage(photoUrl, userAvatar, getLoaderOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Here the tag is set when loading starts rather than before the call, as it is on
                // the other paths.
                userAvatar.setTag(UserId);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                // Compares against UserId as it stands on completion, so a later setUserInfo for
                // someone else causes a blank.
                if(!TextUtils.isEmpty(UserId) && view.getTag().equals(UserId)) {
                    userAvatar.setImageBitmap(loadedBitmap);
                }
                else
                    userAvatar.setImageResource(0);
            }
        });
    }

    /**
     * A fresh options object is built on every call. Images are cached in memory and on disk and
     * decoded as RGB_565 (2 bytes per pixel against 4 for ARGB_8888, with no alpha).
     */
    private DisplayImageOptions getLoaderOptions()
    {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        // The library runs a post-processor after the memory cache, so cached bitmaps stay square
        // and are rounded again each time they are shown.
        builder.postProcessor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return BitmapUtils.makeRoundCorner(bitmap);
            }
        });
        builder.cacheOnDisk(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }
}
