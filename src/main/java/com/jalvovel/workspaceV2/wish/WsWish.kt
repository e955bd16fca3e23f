package com.jalvovel.workspaceV2.wish

/**
 * Base of the workspace wishes, so a loaded state can tell which wish produced its list.
 */
abstract class WsWish
