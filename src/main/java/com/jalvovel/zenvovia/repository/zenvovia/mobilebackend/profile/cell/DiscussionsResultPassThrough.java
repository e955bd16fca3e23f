/*
 * RxJava Function that records each discussion passing through it. apply casts the input to
 * EntityAskExpert, hands it to DiscussionsCell.updateDiscussion with the captured profile id and
 * path, and then emits the same object unchanged.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;

import io.reactivex.functions.Function;

public final class DiscussionsResultPassThrough implements Function {
	public final DiscussionsCell discussions;
	public final String profileId;
	public final String fullPath;

	public DiscussionsResultPassThrough(DiscussionsCell discussions, String profileId, String fullPath) {
		this.discussions = discussions;
		this.profileId = profileId;
		this.fullPath = fullPath;
	}

	@Override
	public Object apply(Object obj) {
		// Any input that is not an EntityAskExpert fails here with a ClassCastException.
		EntityAskExpert discussion = (EntityAskExpert) obj;
		discussions.updateDiscussion(profileId, fullPath, discussion);
		return discussion;
	}
}
