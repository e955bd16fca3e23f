/*
 * Contract for one send attempt: true means delivered, and LiveSendsService then deletes the item
 * from its queue.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.task;

import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;

public interface OfflineTask {
    boolean send(EntityLiveSendOffline it);
}
