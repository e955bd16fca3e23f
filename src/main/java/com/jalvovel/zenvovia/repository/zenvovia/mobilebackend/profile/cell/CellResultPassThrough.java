package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import io.reactivex.functions.Function;

/**
 * Used as a mapping step that records a resolved CPS id and then passes the id on unchanged.
 */
public final class CellResultPassThrough implements Function {
	public final BaseCell cell;
	public final String firstArg;
	public final String secondArg;

	public CellResultPassThrough(BaseCell cell, String firstArg, String secondArg) {
		this.cell = cell;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public Object apply(Object obj) {
		BaseCell cell = this.cell;
		String firstArg = this.firstArg;
		String secondArg = this.secondArg;

		// The upstream value must be a String; anything else throws ClassCastException.
		String cpsId = (String) obj;
		// The id is stored under the two captured arguments before being emitted.
		cell.storeCpsId(firstArg, secondArg, cpsId);
		return cpsId;
	}
}
