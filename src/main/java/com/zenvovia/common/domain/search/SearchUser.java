/*
 * Serializable record of one user returned by a search. It holds identity, contact, language and
 * timezone fields, a relevance score, highlight entries, team-site and content-profile ids,
 * creation and modification dates, and custom properties. Every field has a plain getter and
 * setter except Highlights and CustomProperties, which have only getters. Those two therefore stay
 * null unless something fills them without going through a setter.
 */
package com.zenvovia.common.domain.search;

import java.io.Serializable;
import java.util.List;

public class SearchUser implements Serializable{
    private String UserId;
    private String UserType;
    private String Username;
    private String Language;
    private String Title;
    private String FirstName;
    private String LastName;
    private String Email;
    private String PhoneNumber;
    private String Timezone;
    /**
     * A float that stays 0 when never set.
     */
    private float Score;
    /**
     * The getter returns this list itself, not a copy, so edits by a caller change the record.
     */
    private List<SearchHighLights> Highlights;
    /**
     * Dates are kept as raw strings; no parsing or format check happens here.
     */
    private String DateModified;
    private String DateCreated;
    /**
     * Ids, including this thumbnail id and the team-site and profile ids below, are opaque strings
     * with no validation.
     */
    private String ThumbnailId;
    private String DefaultTeamSiteId;
    private String DefaultContentProfileId;
    private String CurrentTeamSiteId;
    /**
     * Each entry pairs a property name with its list of values, as built by SearchCustomProperty.
     */
    private List<SearchCustomProperty> CustomProperties;

    public String getCurrentTeamSiteId() {
        return CurrentTeamSiteId;
    }

    public List<SearchCustomProperty> getCustomProperties() {
        return CustomProperties;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getDateModified() {
        return DateModified;
    }

    public String getDefaultContentProfileId() {
        return DefaultContentProfileId;
    }

    public String getDefaultTeamSiteId() {
        return DefaultTeamSiteId;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public List<SearchHighLights> getHighlights() {
        return Highlights;
    }

    public String getLanguage() {
        return Language;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public float getScore() {
        return Score;
    }

    public String getThumbnailId() {
        return ThumbnailId;
    }

    public String getTimezone() {
        return Timezone;
    }

    public String getTitle() {
        return Title;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserType() {
        return UserType;
    }

    public String getUsername() {
        return Username;
    }

    public void setCurrentTeamSiteId(String currentTeamSiteId) {
        CurrentTeamSiteId = currentTeamSiteId;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public void setDateModified(String dateModified) {
        DateModified = dateModified;
    }

    public void setDefaultContentProfileId(String defaultContentProfileId) {
        DefaultContentProfileId = defaultContentProfileId;
    }

    public void setDefaultTeamSiteId(String defaultTeamSiteId) {
        DefaultTeamSiteId = defaultTeamSiteId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setScore(float score) {
        Score = score;
    }

    public void setThumbnailId(String thumbnailId) {
        ThumbnailId = thumbnailId;
    }

    public void setTimezone(String timezone) {
        Timezone = timezone;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
