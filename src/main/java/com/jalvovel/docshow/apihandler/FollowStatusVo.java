/*
 * Immutable holder for the four follow flags that WorkSpaceHandler derives from an item's Follow
 * and UnFollow actions.
 */
package com.jalvovel.docshow.apihandler;

public final class FollowStatusVo {
    private final boolean isFollowed;
    private final boolean enable;
    private final boolean available;
    private final boolean inheritFollowed;

    /**
     * The argument order (enable, available, isFollowed, inheritFollowed) differs from the field
     * order, so check positions when calling it.
     */
    public FollowStatusVo(boolean enable, boolean available, boolean isFollowed, boolean inheritFollowed) {
        this.enable = enable;
        this.available = available;
        this.isFollowed = isFollowed;
        this.inheritFollowed = inheritFollowed;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isInheritFollowed() {
        return inheritFollowed;
    }
}
