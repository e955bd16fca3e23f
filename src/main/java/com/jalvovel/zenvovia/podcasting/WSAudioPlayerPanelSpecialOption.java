/*
 * Panel options for a WSAudioPlayerPanel in which only delete acts; search and copyLink are empty.
 */
package com.jalvovel.zenvovia.podcasting;

import com.zenvovia.common.delivery.controller.DeleteDocController;
import com.jalvovel.zenvovia.deliver.DeliverController;

class WSAudioPlayerPanelSpecialOption implements DeliverController.OtherSpecialOption{
    final WSAudioPlayerPanel panel;

    WSAudioPlayerPanelSpecialOption(WSAudioPlayerPanel panel){
        super();
        this.panel = panel;
    }

    @Override
    public void search(){
    }

    @Override
    public void delete() {
        // Builds a DeleteDocController from the panel and the current track's document id, name,
        // origin collaboration content id and type, then starts the delete.
        new DeleteDocController(panel, panel.music.getDocNode().getDocumentId(),
                panel.music.getDocNode().getName(), panel.music.getDocNode().getOriginCollaborationContentId(), panel.music.getDocNode().getType()).onDeleteDocAction();
    }

    @Override
    public void copyLink() {
    }


}
