/*
 * Maps one row of the Room table blade_opportunity. tenantId is the primary key, and the
 * Opportunities object is kept in a single text column through EntityOpportunityConverter, so each
 * tenant has at most one stored value.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.Opportunities;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "blade_opportunity")
@TypeConverters(value = {EntityOpportunityConverter.class})
public class EntityOpportunity {
    @PrimaryKey
    @NotNull
    private String tenantId;
    private Opportunities opportunities;

    @NotNull
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(@NotNull String tenantId) {
        this.tenantId = tenantId;
    }

    public Opportunities getOpportunities() {
        return opportunities;
    }

    public void setOpportunities(Opportunities opportunities) {
        this.opportunities = opportunities;
    }
}
