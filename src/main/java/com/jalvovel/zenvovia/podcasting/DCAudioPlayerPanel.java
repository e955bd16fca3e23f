/*
 * Shows a player page for one audio track, taking the track from the intent or else the one the
 * shared AudioPlayer already holds, and finishing at once when neither exists. onCreate starts
 * playback only when that track's music id differs from the loaded one, registers the page as a
 * player event listener (removed again in onDestroy) and copies the player's current state into
 * the views. After that, the player callbacks set the play button's selected state and the seek
 * bar's progress and buffered part. The more button builds a DeliverController under a fresh
 * random id, registers it with DocDelivery and shows the delivery popup, whose extra rows and
 * handler come from specialOptions and createSpecialOption, which subclasses override.
 */
package com.jalvovel.zenvovia.podcasting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvovia.common.model.DocShowModelUtils;
import com.zenvovia.common.podcasting.IPodCastingActivity;
import com.zenvovia.common.podcasting.model.Music;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.podcasting.service.OnPlayerEventListener;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Full player page of a library audio document (opened from the audio bar with the extras "Music"
 * and "animation"): title, play/pause, a seek bar that follows the shared AudioPlayer, and a more
 * button with the document's delivery options.
 */
public class DCAudioPlayerPanel extends BaseActivity implements OnPlayerEventListener, IPodCastingActivity, View.OnClickListener {

    Music music;
    private ImageView playButton;
    private SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's track wins; current is read here, before any play call, so the id
        // comparison further down sees the track that was loaded before this page opened.
        music = (Music) getIntent().getSerializableExtra("Music");
        Music current = AudioPlayer.get().getMusic();
        if (music == null) {
            music = current;
        }
        // With no track from either source there is nothing to show, so the page finishes before
        // inflating its layout, and the return keeps the view lookups below from running.
        if (music == null) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("animation", false)) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
        setContentView(R.layout.activity_audio_player_panel);
        ((TextView) findViewById(R.id.audio_panel_title)).setText(music.getDocNode().getName());
        playButton = findViewById(R.id.audio_panel_play);
        seekBar = findViewById(R.id.audio_panel_seek_bar);
        playButton.setOnClickListener(this);
        findViewById(R.id.audio_panel_close).setOnClickListener(this);
        findViewById(R.id.audio_panel_more).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeking happens only when the finger is lifted, not on every step of a drag;
                // onProgressChanged does nothing, so progress set by onPublishProgress never seeks
                // either.
                AudioPlayer.get().seekTo(bar.getProgress());
            }
        });

        // another track starts here; the one already loaded keeps its state
        if (current == null || current.getMusicId() == null || !current.getMusicId().equals(music.getMusicId())) {
            // A null current track or a null current id makes the condition true, so play is
            // called.
            AudioPlayer.get().play(music);
        }
        // Registration comes after any play call; the lines below read position and playing state
        // straight from the player instead of waiting for an event.
        AudioPlayer.get().addOnPlayEventListener(this);
        // Progress stays within 0..max, so the value later passed to seekTo is in the same units
        // as getDuration and getAudioPosition.
        seekBar.setMax((int) music.getDuration());
        seekBar.setProgress((int) AudioPlayer.get().getAudioPosition());
        // Preparing counts as playing, so the button shows its playing state while the track is
        // still loading.
        playButton.setSelected(AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing());
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the shared player, which outlives this page, stops calling into it.
        AudioPlayer.get().removeOnPlayEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio_panel_play) {
            AudioPlayer.get().playPause();
        } else if (id == R.id.audio_panel_close) {
            finish();
        } else if (id == R.id.audio_panel_more) {
            showMoreOptions();
        }
    }

    /**
     * The rows of the more menu that are not delivery options.
     */
    protected ArrayList<DeliveryOption> specialOptions() {
        return new ArrayList<>();
    }

    protected DeliverController.OtherSpecialOption createSpecialOption() {
        return new DCAudioPlayerPanelSpecialOption(this);
    }

    private void showMoreOptions() {
        // Each tap makes a new random id, so each tap registers a separate controller in
        // DocDelivery under its own key.
        String deliveryId = UUID.randomUUID().toString();
        DeliverController controller = new DeliverController(deliveryId, new WeakReference<Activity>(this),
                DocShowModelUtils.docNodeConvertToRequestDeliveryOption(music.getDocNode()), music.getPath());
        DocDelivery.instance().setDeliveries(deliveryId, controller);
        // The special-option handler is set before showDCPopupWindow, so it is in place when a
        // special row is chosen.
        controller.setOtherSpecialOption(createSpecialOption());
        // Service availability is read at tap time, so the popup reflects the state at the moment
        // the menu opens.
        controller.showDCPopupWindow(specialOptions(), DocShowModelUtils.docNodeConvertToRequestDeliveryOption(music.getDocNode()),
                SeismicServiceMonitor.isServiceAvailable());
    }

    @Override
    public void onPlayerStart() {
        playButton.setSelected(true);
        // The max is reset from this page's music on each start, not from whatever track the
        // player reports.
        seekBar.setMax((int) music.getDuration());
    }

    @Override
    public void onPlayerPause() {
        playButton.setSelected(false);
    }

    @Override
    public void onPublishProgress(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // percent is scaled to the bar's range, multiplying first so integer division keeps the
        // value: max 200000 and percent 25 give 200000 * 25 / 100 = 50000, whereas 25 / 100 alone
        // would be 0.
        seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
    }
}
