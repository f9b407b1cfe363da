/*
 * Customer-creation request for a potential customer. It adds an activity, a build type, a
 * consultant and a next remind time to the shared fields.
 */
package com.velletec.cms.http.requestBean;

public class BuildCustomerRequestPotential extends BuildCustomerRequestBase {
	public String ActivityId;
	public String BuildType;
	public String ConsultantId;
	/**
	 * Stays 0 unless a remind time is set.
	 */
	private long NextRemindTime;

	public long getNextRemindTime() {
		return NextRemindTime;
	}

	public void setNextRemindTime(long nextRemindTime) {
		NextRemindTime = nextRemindTime;
	}
}
