package com.zenvovia.common.model;

import com.jalvovel.zenvovia.business.datamodel.DefaultProfileV1;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.LandingDocument;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.LandingFolder;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile;

import java.util.ArrayList;
import java.util.List;

public class EntityHomeRootNodeV1 {
    private List<FolderDocNodeV1> folders;
    private List<DocumentDocNodeV1> documents;
    //Everything below is from profile entity
    private String id;
    private String name;
    private String profileVersionId;
    private String profileName;
    private String teamSiteId;
    private String lastModifyTime;
    private boolean enableLandingPage;
    private boolean isPublished;
    private boolean isPredict;

    /**
     * A null or empty landing-folder list yields an empty list, never null. Folders with a null
     * name are skipped.
     */
    private static ArrayList<FolderDocNodeV1> getFolders(Profile profile) {
        ArrayList<FolderDocNodeV1> folderNodes = new ArrayList<FolderDocNodeV1>();
        ArrayList<LandingFolder> landingFolders = profile.getLandingFolders();
        if (landingFolders != null && landingFolders.size() > 0) {
            for (int i = 0; i < landingFolders.size(); i++) {
                LandingFolder landingFolder = landingFolders.get(i);
                if (landingFolder.getName() != null) {
                    FolderDocNodeV1 folderDocNode = new FolderDocNodeV1();
                    folderDocNode.setId(landingFolder.getId());
                    // The folder id doubles as the full path; no parent path is prepended.
                    folderDocNode.setZenvoViaFullPath(landingFolder.getId());
                    folderDocNode.setName(landingFolder.getName());
                    // Every kept folder receives a separate copy of all the profile's landing
                    // documents, so three folders build the document list three times.
                    folderDocNode.setDocuments(getDocuments(profile));
                    folderDocNode.setPublishTime(landingFolder.getPublishTime());
                    folderNodes.add(folderDocNode);
                    // Setting this after add still reaches the stored node, because the list holds
                    // the same object.
                    folderDocNode.setProfileVersionId(profile.getId());
                }
            }
        }
        return folderNodes;
    }

    /**
     * A null or empty landing-document list yields an empty list. Each document needs a non-null
     * id, since contains is called on it.
     */
    private static ArrayList<DocumentDocNodeV1> getDocuments(Profile profile) {
        ArrayList<LandingDocument> landingDocuments = profile.getLandingDocuments();
        ArrayList<DocumentDocNodeV1> documentList = new ArrayList<DocumentDocNodeV1>();
        if (landingDocuments != null && landingDocuments.size() > 0) {
            for (int i = 0; i < landingDocuments.size(); i++) {
                LandingDocument document = landingDocuments.get(i);
                DocumentDocNodeV1 documentDocNode = new DocumentDocNodeV1();
                documentDocNode.setProfileVersionId(profile.getId());
                documentDocNode.setId(document.getId());
                String versionId = document.getId();
                // Takes the last segment that is not blank. "abc/lf123/" splits to ["abc",
                // "lf123"], because split drops trailing empties, giving "lf123"; the next step
                // turns that into "123". "/" splits to an empty array, so the loop does nothing
                // and the version id stays "/".
                if (versionId.contains("/")) {
                    String[] documentIdParts = versionId.split("/");
                    for (int j = documentIdParts.length - 1; j >= 0; j--) {
                        if (!documentIdParts[j].trim().equals("")) {
                            versionId = documentIdParts[j];
                            break;
                        }
                    }
                }
                // strip the "lf" prefix from the version id
                if (versionId.startsWith("lf"))
                    documentDocNode.setVersionId(versionId.replaceFirst("lf", ""));
                else
                    documentDocNode.setVersionId(versionId);
                documentDocNode.setZenvoViaFullPath(document.getId());
                documentDocNode.setName(document.getName());
                documentDocNode.setCreatedDate(document.getDateCreated());
                documentDocNode.setLastModifiedDate(document.getLastModified());
                documentDocNode.setPublishTime(document.getPublishTime());
                documentDocNode.setThumbnailBlobId(document.getThumbnailUrl());
                // When the entity has no delivery options, the node keeps whatever default it
                // already had.
                if (document.getDeliveryOptions() != null)
                    documentDocNode.setDeliveryOptions(document.getDeliveryOptions());
                DocumentTypeV1 documentType = DocumentTypeV1.toDocumentType(document.getFormat(), document.getObjectType());
                documentDocNode.setDocumentType(documentType);
                documentDocNode.setOfflineOptions(document.getOfflineOption());
                // Size is set to zero for every document built here.
                documentDocNode.setSize(0L);
                documentList.add(documentDocNode);
            }
        }
        return documentList;
    }

    /**
     * The profile id fills both id and profileVersionId. The root's document list is built
     * separately from the lists inside the folders.
     */
    public static EntityHomeRootNodeV1 convertToHomeRootNode(Profile profile) {
        EntityHomeRootNodeV1 entityHomeRootNode = new EntityHomeRootNodeV1();
        entityHomeRootNode.setId(profile.getId());
        entityHomeRootNode.setName(profile.getName());
        entityHomeRootNode.setProfileVersionId(profile.getId());
        entityHomeRootNode.setProfileName(profile.getProfileName());
        entityHomeRootNode.setTeamSiteId(profile.getTeamSiteId());
        entityHomeRootNode.setLastModifyTime(profile.getLastModifyTime());
        entityHomeRootNode.setEnableLandingPage(profile.getEnableLandingPage());
        entityHomeRootNode.setIsPublished(profile.getIsPublished());
        entityHomeRootNode.setIsPredict(profile.getIsPredict());
        entityHomeRootNode.setFolders(getFolders(profile));
        entityHomeRootNode.setDocuments(getDocuments(profile));
        return entityHomeRootNode;
    }

    /**
     * Copies only five identifying fields. id comes from getId, while profileId comes from the
     * separate getProfileId.
     */
    public static DefaultProfileV1 convertToCurrentProfile(Profile profile) {
        DefaultProfileV1 currentProfile = new DefaultProfileV1();
        currentProfile.setId(profile.getId());
        currentProfile.setLastModifyTime(profile.getLastModifyTime());
        currentProfile.setName(profile.getName());
        currentProfile.setProfileId(profile.getProfileId());
        currentProfile.setTeamSiteId(profile.getTeamSiteId());
        return currentProfile;
    }

    public List<FolderDocNodeV1> getFolders() {
        return this.folders;
    }

    public void setFolders(List<FolderDocNodeV1> value) {
        this.folders = value;
    }

    public List<DocumentDocNodeV1> getDocuments() {
        return this.documents;
    }

    public void setDocuments(List<DocumentDocNodeV1> value) {
        this.documents = value;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getProfileVersionId() {
        return this.profileVersionId;
    }

    public void setProfileVersionId(String value) {
        this.profileVersionId = value;
    }

    public String getProfileName() {
        return this.profileName;
    }

    public void setProfileName(String value) {
        this.profileName = value;
    }

    public String getTeamSiteId() {
        return this.teamSiteId;
    }

    public void setTeamSiteId(String value) {
        this.teamSiteId = value;
    }

    public String getLastModifyTime() {
        return this.lastModifyTime;
    }

    public void setLastModifyTime(String value) {
        this.lastModifyTime = value;
    }

    public boolean getEnableLandingPage() {
        return this.enableLandingPage;
    }

    public void setEnableLandingPage(boolean value) {
        this.enableLandingPage = value;
    }

    public boolean getIsPublished() {
        return this.isPublished;
    }

    public void setIsPublished(boolean value) {
        this.isPublished = value;
    }

    public boolean getIsPredict() {
        return this.isPredict;
    }

    public void setIsPredict(boolean value) {
        this.isPredict = value;
    }


    /**
     * Stores the given list references as they are, without copying them.
     */
    public EntityHomeRootNodeV1(List<FolderDocNodeV1> folders, List<DocumentDocNodeV1> documents) {
        this.folders = folders;
        this.documents = documents;
    }

    public EntityHomeRootNodeV1() {
    }

}
