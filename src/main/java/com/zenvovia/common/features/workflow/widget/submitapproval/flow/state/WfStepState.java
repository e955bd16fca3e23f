/*
 * One workflow step as shown in the picker: its id, its name, its ordered reviewers and the
 * reviewer the user picked.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.flow.state;

import java.util.List;

public class WfStepState {
    /**
     * Index into reviewMembers; it starts at 0, the first reviewer, and the adapter's spinner
     * listener changes it when the user picks another.
     */
    private int selectedReviewerIndex = 0;

    private final String id;
    private final String name;
    private final List<WfReviewMemberState> reviewMembers;

    public WfStepState(String id, String name, List<WfReviewMemberState> reviewers) {
        this.id = id;
        this.name = name;
        this.reviewMembers = reviewers;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<WfReviewMemberState> getReviewMembers() {
        return reviewMembers;
    }

    public int getSelectedReviewerIndex() {
        return selectedReviewerIndex;
    }

    public void setSelectedReviewerIndex(int selectedReviewerIndex) {
        this.selectedReviewerIndex = selectedReviewerIndex;
    }
}
