package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import io.reactivex.functions.Function;

/**
 * Used as a mapping step that records a resolved CPS id and then passes the id on unchanged.
 */
public final class CellResultPassThrough implements Function {
	public final BaseCell cell;
	public final String profileVersionId;
	public final String keyPath;

	public CellResultPassThrough(BaseCell cell, String profileVersionId, String keyPath) {
		this.cell = cell;
		this.profileVersionId = profileVersionId;
		this.keyPath = keyPath;
	}

	@Override
	public Object apply(Object obj) {
		// The upstream value must be a String; anything else throws ClassCastException.
		String cpsId = (String) obj;
		// The id is stored under the captured profile version and path before being emitted.
		cell.storeCpsId(profileVersionId, keyPath, cpsId);
		return cpsId;
	}
}
