/*
 * One workflow template offered for approval: its id, its name, the step that runs next and the
 * set of content names the template matched.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.flow.state;

import java.util.HashSet;

public final class WfTemplateState {
    private final String id;
    private final String name;
    /**
     * Built by the view model from the template's first step.
     */
    private final WfStepState nextStep;
    private final HashSet<String> matchContentNames;

    public WfTemplateState(String id, String name, WfStepState nextStep, HashSet<String> matchContentNames){
        this.id = id;
        this.name = name;
        this.nextStep = nextStep;
        this.matchContentNames = matchContentNames;
    }

    public String getId() {
        return id;
    }

    public HashSet<String> getMatchContentNames() {
        return matchContentNames;
    }

    public String getName() {
        return name;
    }

    public WfStepState getNextStep() {
        return nextStep;
    }
}
