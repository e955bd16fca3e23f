/*
 * Keeps the tenant's content profiles for one user and tracks which profile version is current.
 * syncProfileVersions loads the list and picks the current entry, preferring the one whose profile
 * id matches the previous id. setCurrentProfile later switches the current entry by version id.
 * Both methods write the chosen version id to SaveSharedPreferences, and the sync also records the
 * matched entry as the proxy-returned default. Callers receive copies as ContentProfile objects,
 * and the full list leaves out entries flagged as predicted.
 */
package com.jalvovel.zenvovia.business.datamodel;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.contentprofile.EntityContentProfile;

import java.util.ArrayList;
import java.util.List;

public class ZenvoVia {
    private final UserContext userContext;
    /**
     * Only syncEntityProfiles sets this list, and the getter returns the same list rather than a
     * copy.
     */
    private ArrayList<EntityProfile> tenantEntityProfiles;
    private ArrayList<EntityContentProfile> tenantProfiles;
    private EntityContentProfile currentProfile;
    /**
     * Stored and returned exactly as given. Nothing here ties it to the position of currentProfile
     * in tenantProfiles.
     */
    private int currentProfilePosition = 0;

    public ZenvoVia(UserContext userContext) {
        this.userContext = userContext;
    }

    public List<ContentProfile> getAllContentProfiles() {
        //noinspection SimplifiableIfStatement
        if (tenantProfiles == null || tenantProfiles.isEmpty()) {
            // Returns null, not an empty list, when no profiles are loaded. If every entry is
            // predicted, the result is an empty list.
            return null;
        }
        ArrayList<ContentProfile> cps = new ArrayList<>();
        if (this.tenantProfiles != null) {
            for (int i = 0; i < this.tenantProfiles.size(); i++) {
                EntityContentProfile profile = this.tenantProfiles.get(i);
                // Predicted entries are skipped, so index i here need not match the index in the
                // returned list. For example, with entries [predicted, normal], the normal entry
                // comes back at index 0.
                if (!this.tenantProfiles.get(i).isPredicted()) {
                    ContentProfile tempProfile = new ContentProfile();
                    tempProfile.setName(profile.getName());
                    tempProfile.setProfileName(profile.getProfileName());
                    tempProfile.setId(profile.getId());
                    tempProfile.setProfileId(profile.getProfileId());
                    tempProfile.setTeamSiteId(profile.getTeamSiteId());
                    tempProfile.setLastModifyTime(profile.getLastModifyTime());
                    cps.add(tempProfile);
                }
            }
        }
        return cps;
    }

    public ContentProfile getCurrentProfile() {
        if (currentProfile == null) {
            return null;
        } else {
            // Builds a new copy on each call, so changing the result does not change the stored
            // entity.
            ContentProfile tempProfile = new ContentProfile();
            tempProfile.setId(currentProfile.getId());
            tempProfile.setProfileId(currentProfile.getProfileId());
            tempProfile.setName(currentProfile.getName());
            tempProfile.setProfileName(currentProfile.getProfileName());
            tempProfile.setLastModifyTime(currentProfile.getLastModifyTime());
            tempProfile.setTeamSiteId(currentProfile.getTeamSiteId());
            return tempProfile;
        }
    }

    public int getCurrentProfilePosition() {
        return currentProfilePosition;
    }

    public String getCurrentProfileVersionId() {
        if (currentProfile == null) {
            return null;
        } else {
            return currentProfile.getId();
        }
    }

    public EntityContentProfile getProfileByProfileVersionId(String profileVersionId) {
        if (profileVersionId == null) {
            return null;
        }

        //noinspection SimplifiableIfStatement
        if (!hasProfiles()) {
            return null;
        }
        // Matches on the version id (getId), not the profile id, and returns the first match.
        for (int i = 0; i < tenantProfiles.size(); i++) {
            if (profileVersionId.equals(tenantProfiles.get(i).getId())) {
                return tenantProfiles.get(i);
            }
        }
        return null;
    }

    public String getProfileIdByProfileVersionId(String profileVersionId) {

        EntityContentProfile profiles = getProfileByProfileVersionId(profileVersionId);
        return profiles != null ? profiles.getProfileId() : null;
    }

    public ArrayList<EntityProfile> getTenantEntityProfiles() {
        return tenantEntityProfiles;
    }

    public boolean hasProfiles() {
        return tenantProfiles != null && !tenantProfiles.isEmpty();
    }

    public void setCurrentProfile(String profileVersionId) {

        if (hasProfiles()) {
            for (int i = 0; i < tenantProfiles.size(); i++) {
                // Every match is assigned and saved, so when version ids repeat the last match
                // wins. An unknown id leaves the current profile unchanged.
                if (tenantProfiles.get(i).getId().equals(profileVersionId)) {
                    currentProfile = tenantProfiles.get(i);
                    new SaveSharedPreferences(AppContext.instance()).setProfileVersionId(currentProfile.getId());
                }
            }
        }

    }

    public void setCurrentProfilePosition(int currentProfilePosition) {
        this.currentProfilePosition = currentProfilePosition;
    }

    public void syncEntityProfiles(ArrayList<EntityProfile> entityProfiles) {
        this.tenantEntityProfiles = entityProfiles;
    }

    public void syncProfileVersions(ArrayList<EntityContentProfile> entityContentProfiles, String prevProfileId) {
        this.tenantProfiles = entityContentProfiles;

        // Each entry whose profile id equals prevProfileId is marked as default and made current.
        // If several entries match, the last one ends up current. A null prevProfileId matches
        // none.
        for (EntityContentProfile entityContentProfile : entityContentProfiles) {
            if (entityContentProfile.getProfileId().equals(prevProfileId)) {
                new SaveSharedPreferences(AppContext.instance()).setProxyReturnedDefaultProfileVersionId(entityContentProfile.getId());
                entityContentProfile.setDefault(true);
                currentProfile = entityContentProfile;
            }
        }

        // Falls back to the first entry only when no profile was current before. A profile set
        // before this sync is kept if nothing matched.
        if (currentProfile == null && !entityContentProfiles.isEmpty()) {
            currentProfile = entityContentProfiles.get(0);
        }

        // Nothing is saved when the list is empty and no profile was current.
        if (currentProfile != null) {
            new SaveSharedPreferences(AppContext.instance()).setProfileVersionId(currentProfile.getId());
        }
    }
}
