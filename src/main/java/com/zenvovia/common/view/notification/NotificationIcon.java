package com.zenvovia.common.view.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xiaojinzi.component.impl.Router;
import com.zenvovia.common.R;
import com.zenvovia.common.RouterMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The title bar icon of announcements and notifications: shows the unread count of
 * {@link NotificationSource} as a badge and opens the news list when tapped.
 */
public class NotificationIcon extends FrameLayout {

    private final TextView badge;

    public NotificationIcon(Context context) {
        this(context, null);
    }

    public NotificationIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.mipmap.speaker);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = (int) (8 * density);
        icon.setPadding(padding, padding, padding, padding);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (16 * density));
        badge.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        badge.setBackground(background);
        badge.setVisibility(GONE);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.END));

        setContentDescription(context.getString(R.string.page_title_notification));
        setOnClickListener(v -> Router.with(getContext()).hostAndPath(RouterMap.NewsList.PATH).forward());
    }

    /**
     * Follows the unread counts while the owner lives and fetches them for the signed-in user.
     */
    public void init(LifecycleOwner owner, UserContext userContext) {
        NotificationSource.call().unreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(this::showUnread, Throwable::printStackTrace);
        if (userContext != null) {
            NotificationSource.call().pullUnreadAnnounce();
            NotificationSource.call().pullUnreadNotification();
        }
    }

    private void showUnread(int count) {
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
