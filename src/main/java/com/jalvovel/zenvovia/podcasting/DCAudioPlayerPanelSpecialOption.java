package com.jalvovel.zenvovia.podcasting;

import com.jalvovel.zenvovia.deliver.DeliverController;

/**
 * Audio panel options for ZenvoVia. Delete, copy link and search all do nothing here.
 */
class DCAudioPlayerPanelSpecialOption implements DeliverController.OtherSpecialOption {

    final DCAudioPlayerPanel panel;


    DCAudioPlayerPanelSpecialOption(DCAudioPlayerPanel panel) {
        this.panel = panel;

    }

    @Override
    public void delete() {
    }

    @Override
    public void copyLink() {
    }

    @Override
    public void search() {
    }


}
