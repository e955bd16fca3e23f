/*
 * Card showing the current user's initials and avatar image. init reads the UserContext from
 * SeismicApp, fills the initials and starts loadAvatar. Loading goes through Universal Image
 * Loader, whose callbacks either show the decoded bitmap or hide the image view. refreshAvatar
 * repeats the load as an IO-bound AsyncTool task, reusing the user context captured in init. View
 * changes from the callbacks go through RunInUIThread.smartRun.
 */
package com.zenvovia.common.view;

import android.content.Context;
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
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * A view showing the initials of the user's name and the user's avatar image.
 */

public class UserAvatarView extends CardView {
    /**
     * Image view the loader fills; it is hidden when loading fails or is cancelled and shown again
     * on success.
     */
    private ImageView userAvatar;
    private UserContext mUserContext;
    private Context context;

    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserAvatarView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The user context is read once here; later reloads reuse it.
        mUserContext = SeismicApp.instance().getUserContext();

        LayoutInflater.from(context).inflate(R.layout.user_avatar_view, this, true);
        TextView nameView = findViewById(R.id.menu_avatar_name);
        userAvatar = findViewById(R.id.menu_user_avatar);

        String name = getUserName();
        // Initials are upper-cased for display, e.g. first name anna and last name lee give al,
        // shown as AL.
        nameView.setText(name.toUpperCase());
        loadAvatar();
    }

    /**
     * Uses the first letters of the first and last names when a first name exists, the last name
     * being optional. Otherwise it uses the first two characters of the user name, e.g. jdoe gives
     * jd, or its only character, or an empty string when the user name is null or empty.
     */
    private String getUserName() {
        String name;
        EntityClientUserInfo userInfo = mUserContext.getUserInfo();
        if(TextUtils.isEmpty(userInfo.getFirstName())) {
            if(userInfo.getUserName() == null || userInfo.getUserName().isEmpty()) {
                name = "";
            } else {
                if(userInfo.getUserName().length() < 2) {
                    name = String.valueOf(userInfo.getUserName().charAt(0));
                } else {
                    name = userInfo.getUserName().substring(0, 2);
                }
            }
        } else {
            name = String.valueOf(userInfo.getFirstName().charAt(0));
            if (!TextUtils.isEmpty(userInfo.getLastName())) {
                name += String.valueOf(userInfo.getLastName().charAt(0));
            }
        }

        return name;
    }

    /**
     * A new options object is built on every load. The post-processor rounds the corners of each
     * decoded bitmap, and RGB_565 stores two bytes per pixel instead of the four of ARGB_8888.
     */
    private DisplayImageOptions getLoaderOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.postProcessor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return BitmapUtils.makeRoundCorner(bitmap);
            }
        });
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }

    private void loadAvatar() {
        // ImageService adds the SmallMedium size to the thumbnail path; an empty result skips the
        // load and leaves the image view as it was.
        String imageUrl = ImageService.appendImageSize(mUserContext.getUserInfo().getThumbnailRelativePathWithSignature(), ImageSize.SmallMedium);
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageLoader.getInstance().displayImage(imageUrl, userAvatar, getLoaderOptions(), new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(java.lang.String s, android.view.View view) {

            }

            @Override
            public void onLoadingFailed(java.lang.String s, android.view.View view, FailReason failReason) {
                // Failure and cancellation both only hide the image view; this class never hides
                // the initials text.
                hideAvatar();
            }

            @Override
            public void onLoadingComplete(java.lang.String s, android.view.View view, android.graphics.Bitmap loadedImage) {
                // Showing also restores visibility, undoing any hide from an earlier failed load.
                showAvatar(loadedImage);
            }

            @Override
            public void onLoadingCancelled(java.lang.String s, android.view.View view) {
                hideAvatar();
            }
        });
    }

    /**
     * loadAvatar can start from a background task through refreshAvatar, so the bitmap and
     * visibility changes are routed through RunInUIThread.smartRun rather than applied directly.
     */
    private void showAvatar(final Bitmap loadedImage) {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                userAvatar.setImageBitmap(loadedImage);
                userAvatar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideAvatar() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                userAvatar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Queues loadAvatar on AsyncTool as an IO-bound task; the initials are not recomputed.
     */
    public void refreshAvatar() {
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                loadAvatar();
            }
        });
    }
}
