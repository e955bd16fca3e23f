package com.zenvovia.common.features.workflow.widget.submitapproval.flow.state;

/**
 * One reviewer a workflow step can be sent to: a member id, its name and its identity type.
 */
public class WfReviewMemberState {
    /**
     * Immutable once built. The constructor checks none of id, name or type, so any may be null.
     */
    private final String id;
    private final String name;
    private final String type;

    public WfReviewMemberState(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
