/*
 * Declares Room access to blade_opportunity: a write that replaces any row with the same tenantId,
 * and a read of one tenant's row, which gives null when none exists.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface EntityOpportunityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(EntityOpportunity entityOpportunity);

    @Query("SELECT * FROM blade_opportunity WHERE blade_opportunity.tenantId = :id")
    public EntityOpportunity getOpportunities(String id);
}
