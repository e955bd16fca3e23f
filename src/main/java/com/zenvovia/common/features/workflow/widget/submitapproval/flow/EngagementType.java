/*
 * Kinds of live-send interaction; each constant's name is sent as interactionType.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.flow;

public enum EngagementType {
    LiveSendLink,
    LiveSendEmail,
    LiveSendShareableLink
}
