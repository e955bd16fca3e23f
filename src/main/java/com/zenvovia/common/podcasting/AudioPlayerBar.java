/*
 * A compact now-playing bar that mirrors the shared AudioPlayer: it shows the current track's
 * cover, title and progress, and a play/pause button. Player events arrive through the
 * OnPlayerEventListener callbacks, and playing() redraws everything for the current Music. Taps go
 * either straight to AudioPlayer or to the host's ControlOption set through setOption. A local
 * rename broadcast keeps the title in step with the playing document's name; the receiver is
 * registered on creation and attach, and dropped on detach or close.
 */
package com.zenvovia.common.podcasting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.zenvovia.common.broadcast.BroadcastDocRenamed;
import com.zenvovia.common.broadcast.DocRenameEvent;
import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.podcasting.model.Music;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.podcasting.service.OnPlayerEventListener;
import com.zenvovia.common.podcasting.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

public class AudioPlayerBar extends FrameLayout implements OnPlayerEventListener {
    private ImageView playBarCover;
    private ImageView playBarPlay;
    private ImageView playBarClose;
    private ProgressBar progressBar;
    private TextView playBarTitle;

    private FrameLayout playBarContent;
    private Context context;
    /**
     * Null until setOption is called; while null, taps on the close button and the content area do
     * nothing.
     */
    private ControlOption option;
    /**
     * Null means no rename receiver is currently registered; registerRenameReceiver and the
     * teardown paths use that as their flag.
     */
    private LocalBroadcastReceivers renameReceivers;

    public AudioPlayerBar(Context context) {
        super(context);
        this.context = context;
        initialization();
    }

    public AudioPlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialization();
    }

    public AudioPlayerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialization();
    }

    /**
     * Every constructor ends here; the layout is inflated with attachToRoot true, so the lookups
     * below find the children inside this FrameLayout.
     */
    private void initialization() {
        LayoutInflater.from(context).inflate(R.layout.pod_play_bar, this, true);
        playBarCover = this.findViewById(R.id.pod_play_bar_cover);
        playBarContent = this.findViewById(R.id.pod_bar_content);
        playBarTitle = this.findViewById(R.id.pod_play_bar_title);
        playBarPlay = this.findViewById(R.id.pod_play_bar_play);
        playBarClose = this.findViewById(R.id.pod_play_bar_close);
        progressBar = this.findViewById(R.id.pb_play_bar);

        playBarPlay.setOnClickListener(v -> AudioPlayer.get().playPause());
        playBarClose.setOnClickListener(this::closeBar);
        playBarContent.setOnClickListener(this::expandBar);
        // Calling this again from onAttachedToWindow registers nothing new, because the non-null
        // field makes registerRenameReceiver skip.
        registerRenameReceiver();
    }

    private void registerRenameReceiver() {
        // Only one rename receiver is registered per bar; closeBar and detaching unregister it and
        // clear the field.
        if(renameReceivers==null) {
            renameReceivers = new LocalBroadcastReceivers(this.getContext());
            renameReceivers.register(BroadcastDocRenamed.ACTION, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }
                    if (action.equals(BroadcastDocRenamed.ACTION)) {
                        // Renames that arrive while the bar is hidden are ignored.
                        if(AudioPlayer.get().isShowingBar()!=true) return;

                        DocRenameEvent option = BroadcastDocRenamed.getRequestOption(intent);
                        Music music = AudioPlayer.get().getMusic();
                        if(music==null) return;
                        DocShowViewData docNode = music.getDocNode();
                        if(docNode==null) return;
                        if(docNode.getDocumentId().equals(option.getDocumentId()) ) {
                            // The name is also written into the playing Music's doc node, so a
                            // later playing() call, which reads that node, shows the new title.
                            music.getDocNode().setName(option.getName());
                            playBarTitle.setText(option.getName());

                        }
                    }
                }
            });
        }
    }

    private void closeBar(View v) {
        // The receiver is unregistered only when a ControlOption is set; with no option, a tap on
        // close changes nothing.
        if (option != null) {
            option.closeControl();
            if(renameReceivers!=null) {
                renameReceivers.unregisterAll();
                renameReceivers = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is cleared on detach, so a view that is attached again gets a fresh receiver
        // here.
        registerRenameReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver is unregistered before the superclass detaches the view.
        if(renameReceivers!=null) {
            renameReceivers.unregisterAll();
            renameReceivers = null;
        }
        super.onDetachedFromWindow();
    }

    private void expandBar(View v) {
        if (option != null) option.showControl();
    }

    @Override
    public void onPlayerPause() {
        playBarPlay.setSelected(false);
    }

    @Override
    public void onPlayerStart() {
        playBarPlay.setSelected(true);
    }

    /**
     * Clamps the reported position to the track duration, stores it in the player, and updates the
     * notification and the bar. For example, with duration 180000 and progress 180500, progress
     * becomes 180000, which equals max, so the button is deselected and the player is paused.
     */
    @Override
    public void onPublishProgress(int progress) {
        // Expects the player to hold a Music here, since getDuration is called on it without a
        // check.
        int max = (int) AudioPlayer.get().getMusic().getDuration();
        if (progress > max) progress = max;
        AudioPlayer.get().setProgress(progress);
        AudioNotificationBar.get().showProgress(context, AudioPlayer.get().getMusic());
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        if (max == progress) {
            playBarPlay.setSelected(false);
            AudioPlayer.get().pausePlayer();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {}

    /**
     * If the player has no Music, the host is asked to close the control and nothing is drawn.
     */
    public void playing() {
        Music music = AudioPlayer.get().getMusic();
        if (music == null) {
            if (option != null) option.closeControl();
            return;
        }
        // The cover loads asynchronously, and the listener swaps in a cropped, rounded copy once
        // it arrives.
        ImageLoader.getInstance().displayImage(music.getCoverPath(), playBarCover,
                ImageUtils.syncRoundCornerImageOptions(2),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // a track without a cover keeps the placeholder, as in the notification
                        if (loadedImage == null) return;
                        // crop to a centered square before rounding the corners
                        Bitmap squareBmp = loadedImage.getHeight() > loadedImage.getWidth()
                                ? Bitmap.createBitmap(loadedImage, 0, (loadedImage.getHeight() - loadedImage.getWidth()) / 2,
                                loadedImage.getWidth(), loadedImage.getWidth())
                                : Bitmap.createBitmap(loadedImage, (loadedImage.getWidth() - loadedImage.getHeight()) / 2, 0,
                                loadedImage.getHeight(), loadedImage.getHeight());
                        // For a 300x400 image, the crop starts at y = (400-300)/2 = 50 and keeps a
                        // 300x300 square, which is then rounded with a 2dp radius.
                        playBarCover.setImageBitmap(ImageUtils.getRoundedCornerBitmap(squareBmp, ScreenUtil.dpToPx(2)));
                    }
                }
        );
        playBarTitle.setText(music.getDocNode().getName());
        // Selected marks the playing state, matching onPlayerStart and onPlayerPause, and it is
        // also set while the player is still preparing.
        playBarPlay.setSelected(AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing());
        progressBar.setMax((int) music.getDuration());
        // Restores the bar's progress from the player's current position, so a freshly shown bar
        // starts at the right place.
        progressBar.setProgress((int) AudioPlayer.get().getAudioPosition());
    }

    public void setOption(ControlOption option) {
        this.option = option;
    }

    /**
     * Callbacks from the host: closeControl runs on a close tap or when playing() finds no Music,
     * and showControl runs on a tap on the bar's content.
     */
    public interface ControlOption {
        void closeControl();

        void showControl();
    }

}
