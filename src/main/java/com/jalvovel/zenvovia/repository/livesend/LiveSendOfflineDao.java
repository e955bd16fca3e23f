/*
 * Declares the table operations for queued live-send records: read every row for one tenant and
 * user, insert or overwrite by primary key, and delete by delivery id.
 */
package com.jalvovel.zenvovia.repository.livesend;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;

import java.util.List;

@Dao
public interface LiveSendOfflineDao {
    @Query("SELECT * FROM livesend_offline WHERE livesend_offline.tenant = :tenant AND livesend_offline.userId = :userId")
    List<EntityLiveSendOffline> getAllItems(String tenant, String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EntityLiveSendOffline entityLiveSendOffline);

    /**
     * Matches on deliveryId alone, with no tenant or user filter.
     */
    @Query("DELETE FROM livesend_offline WHERE livesend_offline.deliveryId= :deliveryId")
    void delete(String deliveryId);
}
