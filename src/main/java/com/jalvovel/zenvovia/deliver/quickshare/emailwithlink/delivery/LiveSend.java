package com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.delivery;

import java.util.HashMap;
import java.util.List;

/**
 * Delivery operations for a LiveSend email; LiveSendDelivery picks one implementation and calls it
 * through this interface.
 */
public interface LiveSend {

    /**
     * 生成请求数据
     * @return 返回livesend 请求数据
     */
    HashMap<String, Object> createLinkData();

    /**
     * offline save your livesend.
     * @param formInput help create livesendOfflineEntity and save your data.
     */
    void offlineSave(HashMap<String, Object> formInput);

    /**
     * update recipients in the given input data
     */
    void updateRecipientEmail(HashMap<String, Object> formInput, List<String> recipients);

    /**
     * send LiveSend email
     * @param formInput email inputData
     */
    void onlineSend(HashMap<String, Object> formInput);

    /**
     * update whether a workflow is triggered
     * @param triggered is triggered workflow when sent current livesend
     */
    void updateWorkflow(boolean triggered);
}
