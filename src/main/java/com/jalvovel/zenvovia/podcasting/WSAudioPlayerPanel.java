package com.jalvovel.zenvovia.podcasting;

import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.view.IDeleteContentView;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;

import java.util.ArrayList;

/**
 * The player page of a workspace audio document: as the library one, and its more menu can also
 * delete the document, which stops the player and closes the page.
 */
public class WSAudioPlayerPanel extends DCAudioPlayerPanel implements IDeleteContentView {

    @Override
    protected ArrayList<DeliveryOption> specialOptions() {
        ArrayList<DeliveryOption> options = new ArrayList<>();
        // Adds a Delete row to the otherwise empty special options.
        options.add(new DeliveryOption(getString(R.string.delete), "Delete"));
        return options;
    }

    @Override
    protected DeliverController.OtherSpecialOption createSpecialOption() {
        return new WSAudioPlayerPanelSpecialOption(this);
    }

    @Override
    public void onDeleteSuccess() {
        // Stops the shared player before closing, so the deleted document's track does not keep
        // playing.
        AudioPlayer.get().stop();
        finish();
    }

    @Override
    public void onDeleteFailed() {
        // On failure the page stays open.
        UIViewUtils.showToast(this, getString(R.string.option_send_failed));
    }
}
