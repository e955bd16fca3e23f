/*
 * Drives one MediaPlayer through the idle, preparing, playing and paused values of the state
 * field, which the control methods check before touching the player. play resets the player and
 * prepares a new track asynchronously, and the prepared callback starts it. Pause, completion,
 * errors and stop move the state back, telling registered listeners and updating the notification
 * bar. initialize is also called by play; it registers a receiver for the notification actions and
 * starts a main-thread loop that publishes the position every 300 ms while playing.
 */
package com.zenvovia.common.podcasting.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zenvovia.common.podcasting.AudioNotificationBar;
import com.zenvovia.common.podcasting.AudioPlayerBar;
import com.zenvovia.common.podcasting.model.Music;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide podcast player: one MediaPlayer, the current track, the shared player bar, and
 * the listeners that follow its state. The notification buttons reach it by broadcast.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final long PUBLISH_INTERVAL = 300L;
    /**
     * The notification skip buttons move playback 15 seconds forward or back.
     */
    private static final int SKIP_MILLIS = 15000;

    private static final AudioPlayer sInstance = new AudioPlayer();

    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Context context;
    private Music music;
    private AudioPlayerBar playerBar;
    private int state = STATE_IDLE;
    private int progress;
    private boolean showingBar;

    /**
     * Reposts itself every 300 ms once started, including while nothing plays; only the progress
     * publish depends on the playing state.
     */
    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                // Listeners are iterated over a copy, so a listener can remove itself during its
                // callback without breaking the loop.
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onPublishProgress(position);
                }
            }
            handler.postDelayed(this, PUBLISH_INTERVAL);
        }
    };

    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // These action strings must match the ones added to the filter in initialize.
            if ("play_pause".equals(action)) {
                playPause();
            } else if ("fast_forward".equals(action)) {
                seekBy(SKIP_MILLIS);
            } else if ("back_forward".equals(action)) {
                seekBy(-SKIP_MILLIS);
            }
        }
    };

    private AudioPlayer() {
    }

    public static AudioPlayer get() {
        return sInstance;
    }

    /**
     * Called once when the application starts.
     */
    public void initialize() {
        // A non-null player marks setup as done, so repeated calls, including the one in play,
        // register the receiver and start the loop only once.
        if (mediaPlayer != null) {
            return;
        }
        context = AppContext.instance();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        // Reaching the end pauses rather than stops, so the track stays loaded and the state
        // becomes paused.
        mediaPlayer.setOnCompletionListener(mp -> pausePlayer());
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                listener.onBufferingUpdate(percent);
            }
        });
        // An error drops the state to idle and tells listeners playback paused. Returning true
        // marks the error as handled, so the completion callback does not also fire.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            SMLog.e(TAG, "MediaPlayer error what=%d extra=%d", what, extra);
            state = STATE_IDLE;
            notifyPause();
            return true;
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("play_pause");
        filter.addAction("fast_forward");
        filter.addAction("back_forward");
        // Android 13 and later take an explicit export flag when registering the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(controlReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(controlReceiver, filter);
        }
        handler.post(publishRunnable);
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts the given track from the beginning; the same track that is loaded already only
     * resumes.
     */
    public void play(Music music) {
        if (music == null) {
            return;
        }
        initialize();
        // The same id with a track already loaded keeps the player as it is and only resumes from
        // pause. While preparing, the call does nothing more, because onPrepared will start
        // playback.
        if (this.music != null && music.getMusicId() != null
                && music.getMusicId().equals(this.music.getMusicId()) && state != STATE_IDLE) {
            this.music = music;
            if (isPausing()) {
                startPlayer();
            }
            return;
        }
        this.music = music;
        progress = 0;
        showingBar = true;
        try {
            // reset returns the player to idle, so a new data source can be set whatever state it
            // was in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepareAsync();
            // onPrepared starts playback only if the state is still preparing, so a stop before
            // preparation ends prevents playback.
            state = STATE_PREPARING;
            AudioNotificationBar.get().showPlay(context, music);
        } catch (Exception e) {
            SMLog.e(TAG, e, "Can not play %s", music.getPath());
            state = STATE_IDLE;
            notifyPause();
        }
    }

    private void onPrepared() {
        // A duration supplied by the caller is kept; a value of zero or less is replaced with the
        // player's.
        if (music != null && music.getDuration() <= 0) {
            music.setDuration(mediaPlayer.getDuration());
        }
        if (state == STATE_PREPARING) {
            startPlayer();
        }
    }

    public void playPause() {
        // While preparing, stop is used, since pausePlayer acts only when playing.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else if (music != null) {
            play(music);
        }
    }

    public void startPlayer() {
        // Only the preparing and paused states can start playback; from playing or idle this does
        // nothing.
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStart();
        }
        AudioNotificationBar.get().showPause(context, music);
    }

    public void pausePlayer() {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        notifyPause();
        AudioNotificationBar.get().showPause(context, music);
    }

    private void notifyPause() {
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerPause();
        }
    }

    /**
     * Ends playback and forgets the track; the player bar is no longer shown.
     */
    public void stop() {
        // Calling this again once idle with no track does nothing.
        if (state == STATE_IDLE && music == null) {
            return;
        }
        // Runs first so listeners get onPlayerPause when playback was active; in any other state
        // it does nothing.
        pausePlayer();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        state = STATE_IDLE;
        music = null;
        progress = 0;
        showingBar = false;
        AudioNotificationBar.get().stop();
    }

    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            progress = msec;
            for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                listener.onPublishProgress(msec);
            }
        }
    }

    /**
     * Clamps the target to the range 0 to duration. For example, at 5000 ms in a 60000 ms track,
     * back_forward seeks to 0 and fast_forward to 20000.
     */
    private void seekBy(int delta) {
        if (isPlaying() || isPausing()) {
            int duration = mediaPlayer.getDuration();
            seekTo(Math.max(0, Math.min(duration, mediaPlayer.getCurrentPosition() + delta)));
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public Music getMusic() {
        return music;
    }

    /** The play position in milliseconds. */
    public long getAudioPosition() {
        // Outside the playing and paused states, the stored progress is returned: 0 after play or
        // stop, or the value that seekTo or setProgress last saved.
        if (isPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        }
        return progress;
    }

    /** Remembers the last published position. */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isShowingBar() {
        return showingBar;
    }

    public void setShowingBar(boolean showingBar) {
        this.showingBar = showingBar;
    }

    /** The one player bar that the pages move into their bar slot. */
    public AudioPlayerBar getPlayerBar() {
        // Created on first request from the context set in initialize, so it stays null until
        // initialize has run.
        if (playerBar == null && context != null) {
            playerBar = new AudioPlayerBar(context);
        }
        return playerBar;
    }
}
