package com.jalvovel.workspaceV2.subfolder

/**
 * Top-level mutable var, so it is shared by every user of this package.
 */
var MINI_OFFSET = 0

var TEMP_MINI_OFFSET = 0
