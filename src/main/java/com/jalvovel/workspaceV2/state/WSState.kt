/*
 * Empty open base class; the activity's accept dispatches on its subtypes.
 */
package com.jalvovel.workspaceV2.state

open class WSState
