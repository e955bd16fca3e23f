/*
 * Bundles three lists of ManageCollaborator, those to add, update and remove, into one object so a
 * batch change is passed as a unit.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.collabrator;

import java.util.List;

public class BatchManageCollaborators {

    /**
     * 待新增的成员信息
     */
    private List<ManageCollaborator> addCollaborators;

    /**
     * 待更新的成员信息
     */
    private List<ManageCollaborator> updateCollaborators;

    /**
     * 待移除的成员信息
     */
    private List<ManageCollaborator> deleteCollaborators;

    /**
     * Arguments run add, update, delete; none is checked, so any list may be null or empty, and
     * each is kept by reference, not copied.
     */
    public BatchManageCollaborators(List<ManageCollaborator> addCollaborators,
                                    List<ManageCollaborator> updateCollaborators,
                                    List<ManageCollaborator> deleteCollaborators) {
        this.addCollaborators = addCollaborators;
        this.updateCollaborators = updateCollaborators;
        this.deleteCollaborators = deleteCollaborators;
    }

    /**
     * Getters return the held lists themselves, so a caller that edits one changes this batch.
     */
    public List<ManageCollaborator> getAddCollaborators() {
        return addCollaborators;
    }

    public List<ManageCollaborator> getDeleteCollaborators() {
        return deleteCollaborators;
    }

    public List<ManageCollaborator> getUpdateCollaborators() {
        return updateCollaborators;
    }

    /**
     * Each setter replaces the whole list reference rather than merging into the list already
     * held.
     */
    public void setAddCollaborators(List<ManageCollaborator> addCollaborators) {
        this.addCollaborators = addCollaborators;
    }

    public void setDeleteCollaborators(List<ManageCollaborator> deleteCollaborators) {
        this.deleteCollaborators = deleteCollaborators;
    }

    public void setUpdateCollaborators(List<ManageCollaborator> updateCollaborators) {
        this.updateCollaborators = updateCollaborators;
    }
}
