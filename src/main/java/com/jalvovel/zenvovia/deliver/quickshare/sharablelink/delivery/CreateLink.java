/*
 * Contract for building link request data, updating its recipients and workflow flag, then sending
 * it.
 */
package com.jalvovel.zenvovia.deliver.quickshare.sharablelink.delivery;

import java.util.HashMap;
import java.util.List;

public interface CreateLink {

    void create(HashMap<String, Object> data);

    HashMap<String, Object> createLinkData();

    void updateRecipientEmail(HashMap<String, Object> data, List<String> emails);

    void updateWorkflow(boolean isTriggerWorkflow);

}
