/*
 * Holds one member user's profile as a mutable serializable bean of thirty fields: contact and
 * name text, identifiers for defaults and sign-on, notification and state flags, and a list of
 * collection ids. Accessors read and write fields directly with no checks, so any string is
 * accepted, including null or empty. Until its setter runs, each boolean reads false, Usertype
 * reads 0 and each reference field reads null. Callers therefore cannot tell an explicit false or
 * 0 from a missing value.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityClientMemberUsers implements Serializable {

    private String Address;
    private boolean AllowOnBehalfToSendEmail;
    private String Biography;
    private String CustomPropertyText;
    /**
     * DateCreated, DateLastChangedPwd and LastLoginTime are kept as raw strings. Nothing here
     * parses them or checks their format, so comparing them or doing date arithmetic needs parsing
     * elsewhere.
     */
    private String DateCreated;
    private String DateLastChangedPwd;
    private String DefaultContentProfileId;
    private String DefaultTeamSiteId;
    private String Email;
    private String FirstName;
    /**
     * IsDeleted and IsLocked are plain flags that this class does not act on. Any filtering of
     * deleted or locked users must happen in the code that reads them.
     */
    private boolean IsDeleted;
    private boolean IsLocked;
    /**
     * IsSSOLogin and SingleSignOnUsername are independent fields. Nothing here keeps them
     * consistent, so either can be set without the other.
     */
    private boolean IsSSOLogin;
    private String LastLoginTime;
    private String LastName;
    private String LinkedInId;
    /**
     * OnBehalfUserId and AllowOnBehalfToSendEmail are likewise unlinked; setting the flag neither
     * requires nor checks an id.
     */
    private String OnBehalfUserId;
    private String Organization;
    private String PhoneNumber;
    private boolean ReceiveSeismicNewsletter;
    private boolean ReceiveSystemStatusAlerts;
    private boolean ReceiveTrainingWebinarInvitations;
    private String SingleSignOnUsername;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList or a
     * subclass. The getter returns the stored list itself, and edits through it change this
     * object's state.
     */
    private ArrayList<String> SpecialPersonalContentCollectionIds;
    private String ThumbnailId;
    private String Title;
    private String Twitter;
    private String UserId;
    private String UserName;
    /**
     * Stored as a bare int with no range check; what each number means is not defined here.
     */
    private int Usertype;

    public String getAddress() {
        return Address;
    }

    public boolean isAllowOnBehalfToSendEmail() {
        return AllowOnBehalfToSendEmail;
    }

    public String getBiography() {
        return Biography;
    }

    public String getCustomPropertyText() {
        return CustomPropertyText;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getDateLastChangedPwd() {
        return DateLastChangedPwd;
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

    /**
     * Boolean getters use the is prefix on names that already start with Is, giving isIsDeleted.
     * JavaBeans introspection derives the property name from the part after is.
     */
    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public boolean isIsSSOLogin() {
        return IsSSOLogin;
    }

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLinkedInId() {
        return LinkedInId;
    }

    public String getOnBehalfUserId() {
        return OnBehalfUserId;
    }

    public String getOrganization() {
        return Organization;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public boolean isReceiveSeismicNewsletter() {
        return ReceiveSeismicNewsletter;
    }

    public boolean isReceiveSystemStatusAlerts() {
        return ReceiveSystemStatusAlerts;
    }

    public boolean isReceiveTrainingWebinarInvitations() {
        return ReceiveTrainingWebinarInvitations;
    }

    public String getSingleSignOnUsername() {
        return SingleSignOnUsername;
    }

    /**
     * Returns the live list or null, so callers that iterate it must handle null.
     */
    public ArrayList<String> getSpecialPersonalContentCollectionIds() {
        return SpecialPersonalContentCollectionIds;
    }

    public String getThumbnailId() {
        return ThumbnailId;
    }

    public String getTitle() {
        return Title;
    }

    public String getTwitter() {
        return Twitter;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getUsertype() {
        return Usertype;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setAllowOnBehalfToSendEmail(boolean AllowOnBehalfToSendEmail) {
        this.AllowOnBehalfToSendEmail = AllowOnBehalfToSendEmail;
    }

    public void setBiography(String Biography) {
        this.Biography = Biography;
    }

    public void setCustomPropertyText(String CustomPropertyText) {
        this.CustomPropertyText = CustomPropertyText;
    }

    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }

    public void setDateLastChangedPwd(String DateLastChangedPwd) {
        this.DateLastChangedPwd = DateLastChangedPwd;
    }

    public void setDefaultContentProfileId(String DefaultContentProfileId) {
        this.DefaultContentProfileId = DefaultContentProfileId;
    }

    public void setDefaultTeamSiteId(String DefaultTeamSiteId) {
        this.DefaultTeamSiteId = DefaultTeamSiteId;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public void setIsLocked(boolean IsLocked) {
        this.IsLocked = IsLocked;
    }

    public void setIsSSOLogin(boolean IsSSOLogin) {
        this.IsSSOLogin = IsSSOLogin;
    }

    public void setLastLoginTime(String LastLoginTime) {
        this.LastLoginTime = LastLoginTime;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public void setLinkedInId(String LinkedInId) {
        this.LinkedInId = LinkedInId;
    }

    public void setOnBehalfUserId(String OnBehalfUserId) {
        this.OnBehalfUserId = OnBehalfUserId;
    }

    public void setOrganization(String Organization) {
        this.Organization = Organization;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setReceiveSeismicNewsletter(boolean ReceiveSeismicNewsletter) {
        this.ReceiveSeismicNewsletter = ReceiveSeismicNewsletter;
    }

    public void setReceiveSystemStatusAlerts(boolean ReceiveSystemStatusAlerts) {
        this.ReceiveSystemStatusAlerts = ReceiveSystemStatusAlerts;
    }

    public void setReceiveTrainingWebinarInvitations(boolean ReceiveTrainingWebinarInvitations) {
        this.ReceiveTrainingWebinarInvitations = ReceiveTrainingWebinarInvitations;
    }

    public void setSingleSignOnUsername(String SingleSignOnUsername) {
        this.SingleSignOnUsername = SingleSignOnUsername;
    }

    /**
     * Stores the given list reference without copying, so later changes made by the caller show up
     * here.
     */
    public void setSpecialPersonalContentCollectionIds(ArrayList<String> SpecialPersonalContentCollectionIds) {
        this.SpecialPersonalContentCollectionIds = SpecialPersonalContentCollectionIds;
    }

    public void setThumbnailId(String ThumbnailId) {
        this.ThumbnailId = ThumbnailId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setTwitter(String Twitter) {
        this.Twitter = Twitter;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setUsertype(int Usertype) {
        this.Usertype = Usertype;
    }
}
