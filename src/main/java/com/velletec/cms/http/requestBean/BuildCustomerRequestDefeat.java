/*
 * Customer-creation request for a defeat (lost) case. It adds a case id, a reason id and a
 * summary, plus publicly assigned city code, build type and free-text reason.
 */
package com.velletec.cms.http.requestBean;

public class BuildCustomerRequestDefeat extends BuildCustomerRequestBase {
	private int DefeatCaseId;
	private int DefeatReasonId;
	private String DefeatSummary;

	public String CityCode;
	/**
	 * BuildType is an int here but a String in BuildCustomerRequestPotential, so it cannot move
	 * into the shared base as one field.
	 */
	public int BuildType;
	public String DefeatReason;

	public int getDefeatCaseId() {
		return DefeatCaseId;
	}

	public void setDefeatCaseId(int defeatCaseId) {
		DefeatCaseId = defeatCaseId;
	}

	public int getDefeatReasonId() {
		return DefeatReasonId;
	}

	public void setDefeatReasonId(int defeatReasonId) {
		DefeatReasonId = defeatReasonId;
	}

	public String getDefeatSummary() {
		return DefeatSummary;
	}

	public void setDefeatSummary(String defeatSummary) {
		DefeatSummary = defeatSummary;
	}
}
