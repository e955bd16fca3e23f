/*
 * Plays a media URI with ExoPlayer inside a viewer fragment. onCreate reads the MIME type and data
 * path from the arguments; onCreateView wires the StyledPlayerView and installs a process-wide
 * cookie manager. The player is built and prepared in onStart or onResume and released in onStop
 * or onPause, with the pair chosen by SDK level. Controller visibility is forwarded to the host
 * callback as full-screen state, and playback errors can hand the file to another app through a
 * chooser, after which the activity finishes when the chooser returns.
 */
package com.jalvovel.docshow.mediaplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.common.logtrack.OpenContentTrack;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

@TargetApi(23)
public class DCMediaPlayerFragment extends BaseViewerFragment implements StyledPlayerControlView.VisibilityListener {

    public static final String DATA = "data";
    public static final String AUDIO_TAG = "audio_tag";
    /**
     * Shared by every instance; it accepts cookies only from the server that set them and becomes
     * the JVM-wide default in syncCookie.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    public static final int TRANS_Y_OFFSET = 84;
    private static final int INTENT_OPEN_WITH_THIRD = 1100; // request code for the "open in" chooser

    private ExoPlayer player;
    private StyledPlayerView playerView;
    private DataSource.Factory dataSourceFactory;

    private Activity context;
    private Uri contentUri;
    private String mimeType;
    private String path;
    /**
     * Never changed in this class, so playback starts as soon as the player is ready.
     */
    private boolean startAutoPlay = true;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Does nothing without a MIME type or an attached activity; shows a toast when no installed
     * app can view the type, otherwise the chooser's result arrives in onActivityResult.
     */
    private void OptionOpenIn(Uri fileUri, String fileMimeType){
        if (TextUtils.isEmpty(fileMimeType)) {
            return;
        }
        Activity activity = getActivity();
        if(null == activity) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, fileMimeType);
        List<ResolveInfo> appOpenApplications = activity.getPackageManager().queryIntentActivities(intent, 0);
        if(!appOpenApplications.isEmpty()) {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_in_app)), INTENT_OPEN_WITH_THIRD);
        } else {
            UIViewUtils.showToast(activity, getString(R.string.error_no_app_open_with_txt));
        }
    }

    private DataSource.Factory buildDataSourceFactory() {
        return Exoplayer2SDK.get().buildDataSourceFactory();
    }

    /**
     * Passes true to the host's full-screen callback; skipped when the fragment is detached or the
     * activity is finishing.
     */
    private void hideControls() {

        Activity activity = getActivity();

        if(null == activity) {
            return;
        }

        if(activity.isFinishing()) {
            return;
        }

        callBack.isFullScreen(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the chooser, whether an app was picked or it was cancelled, closes the
        // hosting activity.
        if(requestCode == INTENT_OPEN_WITH_THIRD) {
            Activity activity = getActivity();
            if(activity == null) {
                return;
            }
            activity.finish();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields, including the player, across configuration
        // changes, and onCreate with syncIntent is not repeated for them.
        setRetainInstance(true);
        syncIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewer_dc_media, null);
        syncPlayerView(rootView);
        // Runs on each view creation but replaces the default handler only when a different one is
        // set.
        syncCookie();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and lower the player lives between onResume and onPause; on newer APIs the
        // activity can stay visible while paused in multi-window mode, so there it lives between
        // onStart and onStop instead.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    private void releasePlayer() {
        // Nulling player makes a second call a no-op and lets syncPlayer build a fresh instance;
        // the view is detached so it does not keep the released player.
        if (player != null) {
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            // Empty results, which means permission request has been interrupted.
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted: syncPlayer reuses the player built earlier and now reaches
            // prepare.
            syncPlayer();
        } else {
            UIViewUtils.showToast(context, getString(R.string.storage_permission_denied));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On newer APIs this also rebuilds the player if none is present when resuming, since
        // normally onStart already created it.
        if (Util.SDK_INT <= 23 || player == null) {
            syncPlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            syncPlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // A hidden controller reports full-screen false through showControls, and a visible one
        // reports true through hideControls.
        if(visibility != View.VISIBLE){
            showControls();
        } else {
            hideControls();
        }
    }

    private class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlayerError(PlaybackException e) {
            Log.e(AUDIO_TAG, "ExoPlaybackException: " + e.getLocalizedMessage());
            // Only errors other than decoder init failure open the chooser here; decoder init
            // failures are handled in PlayerErrorMessageProvider, so the two conditions never both
            // fire for one error. Either path also needs the open-with preference enabled.
            if(new SaveSharedPreferences(context).getCanOpenWith()
                    && e.errorCode != PlaybackException.ERROR_CODE_DECODER_INIT_FAILED){
                OptionOpenIn(contentUri, mimeType);
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if(state == Player.STATE_READY){
                // Reports the end of the open-content timing on each transition to the ready
                // state.
                OpenContentTrack.get().onOpenContentEnd("mediaReadyTime");
            }
            Log.e(AUDIO_TAG, "onPlaybackStateChanged: playbackState: " + state);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Log.e(AUDIO_TAG, "onPlayWhenReadyChanged playWhenReady: " + playWhenReady + ", reason: " + reason);
        }
    }

    private class PlayerErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(PlaybackException e) {
            Log.e(AUDIO_TAG, "ExoPlaybackException: " + e.getErrorCodeName());
            String errorString = getString(R.string.error_generic) +  ": " + e.getErrorCodeName();
            // Decoder init failure hands the file to an external app when the preference allows
            // it; the message is still returned for the view to display.
            if(e.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
                    && new SaveSharedPreferences(context).getCanOpenWith()){
                OptionOpenIn(contentUri, mimeType);
            }
            return Pair.create(0, errorString);
        }

    }

    private void showControls() {

        Activity activity = getActivity();
        if(null == activity) {
            return;
        }

        if(activity.isFinishing()) {
            return;
        }

        callBack.isFullScreen(false);
    }

    private void syncCookie() {
        CookieHandler currentCookieHandler = CookieHandler.getDefault();
        // Compared by identity, so the shared manager is installed only when some other handler is
        // current.
        if (currentCookieHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
    }

    private void syncIntent() {
        OpenContentTrack.get().onOpenContentStep("dataReadyTime");
        Bundle bundle = getArguments();
        // Arguments must be set and must hold a non-null DATA path, or reading or parsing them
        // throws.
        mimeType = bundle.getString("mime_type");
        path = bundle.getString(DATA);
        contentUri = Uri.parse(path);
        String scheme = contentUri.getScheme();
        // Plain http is rewritten to https while host and path stay the same; content, file and
        // other schemes are left as they are.
        if(scheme != null && scheme.equalsIgnoreCase("http")) {
            contentUri = contentUri.buildUpon().scheme("https").build();
        }
    }

    private void syncPlayer() {
        // Built once and reused until releasePlayer nulls it; it relies on dataSourceFactory and
        // playerView from syncPlayerView, so onCreateView must have run first.
        if (player == null) {
            RenderersFactory renderersFactory = Exoplayer2SDK.get().buildRendersFactory(true);
            player = new ExoPlayer.Builder(context).setRenderersFactory(renderersFactory)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();

            MediaItem mediaItem = MediaItem.fromUri(contentUri);
            player.setMediaItem(mediaItem);
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(startAutoPlay);
            playerView.setPlayer(player);
        }
        // When a read-storage permission request is started for the URI, preparing waits until
        // onRequestPermissionsResult calls this method again.
        if (Util.maybeRequestReadExternalStoragePermission(context, contentUri)) {
            return;
        }
        player.prepare();
    }

    private void syncPlayerView(View rootView) {
        // The factory comes from the shared Exoplayer2SDK instance and feeds the media source
        // built in syncPlayer.
        dataSourceFactory = buildDataSourceFactory();
        playerView = rootView.findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        // The controller does not appear on its own and, with a zero timeout, never hides by
        // itself, so its visibility changes only on user action.
        playerView.setControllerAutoShow(false);
        playerView.setUseController(true);
        playerView.setControllerShowTimeoutMs(0);
        playerView.setRepeatToggleModes(Player.REPEAT_MODE_OFF);
        playerView.setShowPreviousButton(false);
        playerView.setShowNextButton(false);
        playerView.requestFocus();
    }

}
