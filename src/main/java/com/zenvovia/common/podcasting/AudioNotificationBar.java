/*
 * Maintains the single playback notification for podcast audio: a custom layout with cover art,
 * title, description, progress, and play/pause, rewind and fast-forward buttons. showPlay needs to
 * run first. It stores the context and NotificationManager that stop, showPause and showProgress
 * rely on, sets the channel id to the track's id, and asks PlayService to handle
 * ACTION_NOTIFICATION_START. showPause and showProgress rebuild the notification from
 * AudioPlayer's current state and repost it under NOTIFICATION_ID, and
 * notificationBarStartForeground passes the same build to startForeground. Buttons fire the
 * broadcasts play_pause, fast_forward and back_forward, and icon shades are picked by sampling the
 * system notification text color.
 */
package com.zenvovia.common.podcasting;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.zenvovia.common.R;
import com.zenvovia.common.api.IAppService;
import com.zenvovia.common.podcasting.model.Music;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.podcasting.service.PlayService;
import com.zenvovia.common.podcasting.utils.ImageUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.xiaojinzi.component.impl.service.ServiceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

public class AudioNotificationBar {
    private AudioNotificationBar() {

    }

    /**
     * The instance is created when get() first touches SingletonHolder, through JVM class
     * initialization, so no locking is written here.
     */
    private static class SingletonHolder {
        private static AudioNotificationBar instance = new AudioNotificationBar();

    }

    public static AudioNotificationBar get() {
        return SingletonHolder.instance;
    }

    /**
     * One fixed id is used for notify, startForeground and cancel, so each call replaces the
     * single playback notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 0x111;
    /**
     * Channel id for Android O and later. It starts as this literal and is overwritten with the
     * track's music id in showPlay and showProgress, so buildNotification registers a channel
     * keyed by the current track.
     */
    private String CHANNEL_AUDIO_ID = "0x111";
    /**
     * Both fields are set only in showPlay. stop returns early while context is null, and
     * showPause and showProgress call notificationManager directly, so showPlay has to run before
     * them.
     */
    private Context context;
    private NotificationManager notificationManager;

    /**
     * The context is stored even when music is null, so a later stop can still send its command. A
     * null music returns before the manager, the channel id or the start command are touched.
     */
    public void showPlay(Context context, Music music) {
        this.context = context;
        if (music == null) {
            return;
        }
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        CHANNEL_AUDIO_ID = music.getMusicId();
        // Posting is left to PlayService through this command; this method notifies nothing
        // itself.
        PlayService.startCommand(context, Actions.ACTION_NOTIFICATION_START);
    }

    /**
     * The notification is rebuilt from AudioPlayer's live isPlaying, so the icon reflects the
     * player's actual state. Unlike showProgress, this keeps the channel id from the last showPlay
     * or showProgress.
     */
    public void showPause(Context context, Music music) {
        if (music == null) {
            return;
        }
        Notification notification = buildNotification(context, music,
                AudioPlayer.get().isPlaying());
        // Reusing NOTIFICATION_ID updates the existing notification in place.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void showProgress(Context context, Music music) {
        if (music == null) {
            return;
        }
        // The channel id is refreshed here so the rebuilt notification goes on a channel keyed by
        // this track's id.
        CHANNEL_AUDIO_ID = music.getMusicId();
        Notification notification = buildNotification(context, music,
                AudioPlayer.get().isPlaying());
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Returns null when the IAppService lookup gives nothing or music is null, and callers pass
     * the result straight to notify or startForeground. Tapping the notification body opens the
     * player page for this track.
     */
    private Notification buildNotification(final Context context,
                                           Music music, boolean isPlaying) {
        IAppService appService = ServiceManager.get(IAppService.class);
        if (appService == null) {
            return null;
        }
        if (music == null) {
            return null;
        }
        Intent playerPageIntent = appService.getAudioPlayerPageIntent(context, music);
        // A true boolean extra marks the intent as launched from the notification.
        playerPageIntent.putExtra("com.jalvovel.zenvovia.notification", true);
        playerPageIntent.setAction("android.intent.action.VIEW");
        // CLEAR_TOP with SINGLE_TOP brings an existing player page forward instead of stacking a
        // new copy. NEW_TASK is needed because the context may be a service rather than an
        // activity.
        playerPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        playerPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        playerPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, a rebuild with an equal intent refreshes
        // the existing PendingIntent's extras instead of creating another. FLAG_IMMUTABLE supplies
        // the mutability flag that Android 12 and later require.
        PendingIntent intent = PendingIntent.getActivity(context, 0, playerPageIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder;
        // Android O and later need a channel for the notification, so this branch also creates
        // one; older versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_AUDIO_ID);
            mBuilder.setContentIntent(intent);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setAutoCancel(false);
            mBuilder.setSound(null);
            mBuilder.setDefaults(8);
            mBuilder.setSmallIcon(R.mipmap.seismic_small_icon);
            mBuilder.setCustomContentView(getRemoteViews(context, music, isPlaying));
            // From Android 12 the custom layout is split. The compact layout becomes the collapsed
            // view, replacing the content view set just above, and the full layout with progress
            // and seek buttons becomes the expanded view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mBuilder.setCustomContentView(getCollapsedContentView(context, music, isPlaying));
                mBuilder.setCustomBigContentView(getRemoteViews(context, music, isPlaying));
            }

            String channelName = context.getResources().getString(
                    R.string.channel_name_text);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // A channel is created on each build with the current channel id; its settings keep it
            // silent, without lights or badge, and hidden on the lock screen.
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_AUDIO_ID, channelName, importance);
            // Configure the notification channel
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_AUDIO_ID);
        } else {
            // Before O there is no channel to create; only the full layout is used and no defaults
            // are set.
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_AUDIO_ID);
            mBuilder.setContentIntent(intent);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setSmallIcon(R.mipmap.seismic_small_icon);
            mBuilder.setAutoCancel(false);
            mBuilder.setSound(null);
            mBuilder.setCustomContentView(getRemoteViews(context, music, isPlaying));
        }
        return mBuilder.build();
    }

    /**
     * Fills the full layout: cover, title, description, a progress bar with elapsed and total
     * time, and the three control buttons, with icons matched to the notification theme.
     */
    private RemoteViews getRemoteViews(Context context, Music music,
                                       boolean isPlaying) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.audio_notification_bar);
        // The cover is requested at 50dp square. The listener writes into remoteViews as the
        // loader reports, and uses the default cover when loading starts or no bitmap comes back.
        ImageLoader.getInstance().loadImage(music.getCoverPath(),
                new ImageSize(ScreenUtil.dpToPx(50), ScreenUtil
                        .dpToPx(50)), ImageUtils.syncSizeImageOptions(),
                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        remoteViews.setImageViewResource(
                                R.id.audio_notification_icon,
                                R.mipmap.default_cover);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap tempBitmap = null;
                            // Center-crops to a square on the shorter side. A 100x160 bitmap gives
                            // a 100x100 crop starting at y=(160-100)/2=30, a 160x100 one starts at
                            // x=30, and equal sides take the else branch with offset 0.
                            if (loadedImage.getHeight() > loadedImage
                                    .getWidth()) {
                                tempBitmap = Bitmap.createBitmap(loadedImage, 0,
                                        (loadedImage.getHeight() - loadedImage
                                                .getWidth()) / 2, loadedImage
                                                .getWidth(), loadedImage
                                                .getWidth());
                            } else {
                                tempBitmap = Bitmap.createBitmap(loadedImage,
                                        (loadedImage.getWidth() - loadedImage
                                                .getHeight()) / 2, 0,
                                        loadedImage.getHeight(),
                                        loadedImage.getHeight());
                            }
                            // The cropped square's corners are rounded with a 3dp radius before
                            // the bitmap goes into the icon slot.
                            Bitmap output = ImageUtils.getRoundedCornerBitmap(
                                    tempBitmap, ScreenUtil.dpToPx(3));
                            remoteViews.setImageViewBitmap(
                                    R.id.audio_notification_icon, output);
                        } else {
                            remoteViews.setImageViewResource(
                                    R.id.audio_notification_icon,
                                    R.mipmap.default_cover);
                        }
                    }
                });

        // Both values are narrowed to int for the progress bar and the time labels.
        int position = (int) AudioPlayer.get().getAudioPosition();
        int duration = (int) music.getDuration();
        // A position beyond the track length is clamped and the button shows play. Position 70000
        // with duration 65000 becomes 65000 with isPlaying false, and with duration 0 any positive
        // position becomes 0.
        if (position > duration) {
            position = duration;
            isPlaying = false;
        }
        // The bar is determinate (last argument false), with duration as its maximum and position
        // as its value.
        remoteViews.setProgressBar(R.id.audio_notification_progress, duration,
                position, false);
        remoteViews.setTextViewText(R.id.audio_notification_name,
                music.getDocNode().getName());
        remoteViews.setTextViewText(R.id.audio_notification_description,
                music.getDescription());
        remoteViews.setTextViewText(R.id.notification_current_time,
                formatTime(position));
        remoteViews.setTextViewText(R.id.notification_total_time,
                formatTime(duration));

        // The icon variant is computed again on every build from the sampled notification text
        // color.
        boolean isLightTheme = isLightNotificationTheme(context);
        // Each button broadcasts a bare action. Since every PendingIntent here uses request code
        // 0, the distinct action strings keep the three apart.
        Intent playPauseIntent = new Intent("play_pause");
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(context,
                0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_notification_play_pause,
                playPausePendingIntent);
        remoteViews.setImageViewResource(R.id.audio_notification_play_pause,
                getPlayIconRes(isLightTheme, isPlaying));

        Intent fastForwardIntent = new Intent("fast_forward");
        PendingIntent fastForwardPendingIntent = PendingIntent.getBroadcast(context,
                0, fastForwardIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_notification_fast_forward,
                fastForwardPendingIntent);
        remoteViews.setImageViewResource(R.id.audio_notification_fast_forward,
                getForwardIconRes(isLightTheme));

        Intent backForwardIntent = new Intent("back_forward");
        PendingIntent backForwardPendingIntent = PendingIntent.getBroadcast(context,
                0, backForwardIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_notification_back_forward,
                backForwardPendingIntent);
        remoteViews.setImageViewResource(R.id.audio_notification_back_forward,
                getBackwardIconRes(isLightTheme));
        return remoteViews;
    }

    /**
     * Compact layout, used only on Android 12 and later: cover, title, description and play/pause,
     * with no progress bar or seek buttons.
     */
    private RemoteViews getCollapsedContentView(Context context, Music music,
                                                boolean isPlaying) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.audio_notification_bar_collapsed);
        ImageLoader.getInstance().loadImage(music.getCoverPath(),
                new ImageSize(ScreenUtil.dpToPx(50), ScreenUtil
                        .dpToPx(50)), ImageUtils.syncSizeImageOptions(),
                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        remoteViews.setImageViewResource(
                                R.id.audio_notification_icon,
                                R.mipmap.default_cover);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap tempBitmap = null;
                            if (loadedImage.getHeight() > loadedImage
                                    .getWidth()) {
                                tempBitmap = Bitmap.createBitmap(loadedImage, 0,
                                        (loadedImage.getHeight() - loadedImage
                                                .getWidth()) / 2, loadedImage
                                                .getWidth(), loadedImage
                                                .getWidth());
                            } else {
                                tempBitmap = Bitmap.createBitmap(loadedImage,
                                        (loadedImage.getWidth() - loadedImage
                                                .getHeight()) / 2, 0,
                                        loadedImage.getHeight(),
                                        loadedImage.getHeight());
                            }
                            Bitmap output = ImageUtils.getRoundedCornerBitmap(
                                    tempBitmap, ScreenUtil.dpToPx(3));
                            remoteViews.setImageViewBitmap(
                                    R.id.audio_notification_icon, output);
                        } else {
                            remoteViews.setImageViewResource(
                                    R.id.audio_notification_icon,
                                    R.mipmap.default_cover);
                        }
                    }
                });

        // The position is not clamped here because no progress is drawn; an overrun only switches
        // the button to play.
        int duration = (int) music.getDuration();
        int position = (int) AudioPlayer.get().getAudioPosition();
        if (position > duration) {
            isPlaying = false;
        }

        remoteViews.setTextViewText(R.id.audio_notification_name,
                music.getDocNode().getName());
        remoteViews.setTextViewText(R.id.audio_notification_description,
                music.getDescription());

        boolean isLightTheme = isLightNotificationTheme(context);
        Intent playPauseIntent = new Intent("play_pause");
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(context,
                0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_notification_play_pause,
                playPausePendingIntent);
        remoteViews.setImageViewResource(R.id.audio_notification_play_pause,
                getPlayIconRes(isLightTheme, isPlaying));

        return remoteViews;
    }

    /**
     * Samples the system's default notification title color. It builds an empty notification,
     * inflates its standard content layout and reads the title TextView. Without a title it scans
     * all the TextViews, and without a content view it returns black.
     */
    private int getNotificationTextColor(Context context) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        final Notification notification = builder.build();
        // Black here makes isLightNotificationTheme report a light theme, so dark icons are used.
        if (notification.contentView == null) {
            return Color.BLACK;
        }
        final int layoutId = notification.contentView.getLayoutId();
        final ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        final TextView titleTextView = contentView.findViewById(android.R.id.title);
        if (titleTextView != null) {
            return titleTextView.getCurrentTextColor();
        }
        return findTextColor(contentView);
    }

    /**
     * Collects every TextView under the inflated layout and returns the current text color of the
     * one the loop keeps, or black when none was collected.
     */
    private int findTextColor(final ViewGroup viewGroup) {
        final List<TextView> textViews = new ArrayList<>();
        findTextView(viewGroup, textViews);

        TextView largestTextView = null;
        for (final TextView textView : textViews) {
            if (textView.getTextSize() > -1) {
                largestTextView = textView;
            }
        }
        //noinspection SimplifiableConditionalExpression
        return (largestTextView != null) ? largestTextView.getCurrentTextColor() : Color.BLACK;
    }

    /**
     * Depth-first walk: ViewGroups are descended into, and only leaf TextViews are added, in
     * layout order.
     */
    private void findTextView(final View view, final List<TextView> textViews) {
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                findTextView(viewGroup.getChildAt(i), textViews);
            }
        } else if (view instanceof TextView) {
            textViews.add((TextView) view);
        }
    }

    /**
     * Text close to black implies a light notification background, which is why true selects the
     * dark_ icon variants below.
     */
    private boolean isLightNotificationTheme(final Context context) {
        return isSimilarColor(Color.BLACK, getNotificationTextColor(context));
    }

    /**
     * Return true if the distance between two colors is less than a given threshold
     *
     * @param color1 The first color to compare
     * @param color2 the second color to compare
     * @return true if the difference is small enough, false otherwise
     */
    private boolean isSimilarColor(int color1, int color2) {
        // Ensure the two colors are opaque
        color1 = color1 | 0xff000000;
        color2 = color2 | 0xff000000;

        // Both alphas are now 0xff, so this term is always 0 and only the RGB differences count.
        final int diffAlpha = Color.alpha(color1) - Color.alpha(color2);
        final int diffRed = Color.red(color1) - Color.red(color2);
        final int diffGreen = Color.green(color1) - Color.green(color2);
        final int diffBlue = Color.blue(color1) - Color.blue(color2);

        // Euclidean RGB distance. Black against white gives sqrt(3*255^2)≈441.7, which is not
        // similar. Black against 0x555555 gives sqrt(3*85^2)≈147.2, which is under 180 and so
        // counts as similar.
        final double distance = Math.sqrt((diffAlpha * diffAlpha) + (diffRed * diffRed) +
                (diffGreen * diffGreen) + (diffBlue * diffBlue));
        final double maxDistance = 180;

        return distance < maxDistance;
    }

    /**
     * Shows pause while playing and play otherwise; the dark variants go with a light theme.
     */
    private int getPlayIconRes(boolean isLightNotificationTheme,
                               boolean isPlaying) {
        if (isPlaying) {
            return isLightNotificationTheme ? R.mipmap.dark_notification_pause_icon : R.mipmap.light_notification_pause_icon;
        } else {
            return isLightNotificationTheme ? R.mipmap.dark_notification_play_icon : R.mipmap.light_notification_play_icon;
        }
    }

    private int getForwardIconRes(boolean isLightNotificationTheme) {
        return isLightNotificationTheme ? R.mipmap.dark_fast_forward_icon : R.mipmap.light_fast_forward_icon;
    }

    private int getBackwardIconRes(boolean isLightNotificationTheme) {
        return isLightNotificationTheme ? R.mipmap.dark_rewind_icon : R.mipmap.light_rewind_icon;
    }

    /**
     * Starts the foreground notification with the same id and build as showPause, reading the
     * track and play state from AudioPlayer and building with the service as context. A null
     * service is logged and ignored.
     */
    public void notificationBarStartForeground(PlayService playService) {
        if (playService == null) {
            SMLog.e("AudioPlayer",
                    "PlayService was empty when notificationBarStartForeground.");
            return;
        }
        Music music = AudioPlayer.get().getMusic();
        Notification notification = buildNotification(playService, music,
                AudioPlayer.get().isPlaying());
        playService.startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Passing true removes the notification along with the foreground state. There is no null
     * check here, unlike the start method, so callers must pass a service.
     */
    public void notificationBarStopForeground(PlayService playService) {
        playService.stopForeground(true);
    }

    /**
     * Does nothing until showPlay has stored a context. After that it asks PlayService to handle
     * ACTION_NOTIFICATION_STOP and also cancels NOTIFICATION_ID directly when a manager is held.
     */
    public void stop() {
        if (context == null) {
            return;
        }
        PlayService.startCommand(context, Actions.ACTION_NOTIFICATION_STOP);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Elapsed and total values both go through the same mm:ss pattern in DateUtil.
     */
    private String formatTime(long time) {
        return DateUtil.formatTime("mm:ss", time);
    }
}
