/*
 * Paged request for items under one ArsenalId, holding the page to fetch. Both values are set in
 * the constructor and can be changed through setters.
 */
package com.velletec.cms.http.requestBean;

public class GetItemWeaponRequest {
	private int ArsenalId;
	private int PageIndex;

	public GetItemWeaponRequest(int arsenalId, int pageIndexl) {
		ArsenalId = arsenalId;
		// The index is stored as passed; this class does not decide whether the first page is 0 or
		// 1.
		PageIndex = pageIndexl;
	}

	public int getArsenalId() {
		return ArsenalId;
	}

	public void setArsenalId(int arsenalId) {
		ArsenalId = arsenalId;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
}
