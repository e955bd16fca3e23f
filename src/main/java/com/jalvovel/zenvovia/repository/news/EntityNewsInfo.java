/*
 * An announcement record that is both parsed from the server and stored as a row in the local
 * announcement table. Equality and hashing use Id alone, so a server copy and a stored copy of the
 * same announcement compare equal whatever their viewed flag or other fields.
 */
package com.jalvovel.zenvovia.repository.news;

import java.util.Objects;

public class EntityNewsInfo {

    /**
     * Field names are capitalized and match the column names the DAO reads and writes.
     */
    private String DateCreated;
    private String Description;
    private String EndDate;
    private String Id;
    private String StartDate;
    private boolean Status;
    private String Title;
    // device local cached viewed record
    private boolean isViewed;

    public EntityNewsInfo() {
    }

    /**
     * Sets only the id and title; the other strings stay null and both flags stay false.
     */
    public EntityNewsInfo(String id , String title) {
        Id = id;
        Title = title;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof EntityNewsInfo)){
            return false;
        }
        EntityNewsInfo newsInfo = (EntityNewsInfo)obj;
       // Two instances with Id "a1" are equal even when their titles or viewed flags differ.
       return this.getId().equals(newsInfo.getId());
    }

    @Override
    public int hashCode() {
        // Hashes only Id to stay consistent with equals, so hash sets and maps keep one entry per
        // announcement id.
        return Objects.hash(getId());
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getDescription() {
        return Description;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getId() {
        return Id;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
