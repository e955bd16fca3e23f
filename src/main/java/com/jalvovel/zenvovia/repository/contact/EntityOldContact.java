/*
 * Gson model of a contact from the older contact search. Its list fields accept non-array JSON,
 * and it can tell whether its source types include CONTACT_SFDC.
 */
package com.jalvovel.zenvovia.repository.contact;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.jalvovel.zenvovia.repository.base.convert.ArrayAdapter;

import java.util.List;

public class EntityOldContact {
    private static final String CONTACT_SFDC = "SFDC";
    private String Email;
    /**
     * ArrayAdapter turns a non-array Groups value into an empty list instead of failing; a field
     * missing from the JSON still leaves the list null.
     */
    @JsonAdapter(ArrayAdapter.class)
    private List<JsonObject> Groups;
    private String Name;
    private String PhotoLink;
    @JsonAdapter(ArrayAdapter.class)
    private List<String> SourceTypes;

    /**
     * No-argument constructor that Gson can use to create instances.
     */
    public EntityOldContact() {
    }

    public String getEmail() {
        return Email;
    }

    public List<JsonObject> getGroups() {
        return Groups;
    }

    public String getName() {
        return Name;
    }

    public String getPhotoLink() {
        return PhotoLink;
    }

    public List<String> getSourceTypes() {
        return SourceTypes;
    }

    public boolean isSalesForce() {
        // Null source types count as no match. The comparison is exact and case-sensitive, so only
        // the value of CONTACT_SFDC itself matches.
        if (SourceTypes != null) {
            for (String item : SourceTypes) {
                if (CONTACT_SFDC.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setGroups(List<JsonObject> Groups) {
        this.Groups = Groups;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPhotoLink(String PhotoLink) {
        this.PhotoLink = PhotoLink;
    }

    public void setSourceTypes(List<String> SourceTypes) {
        this.SourceTypes = SourceTypes;
    }

}
