/*
 * Carries the current and the new password for a password change. Both are set together in the
 * constructor and can be replaced later through setters.
 */
package com.velletec.cms.http.requestBean;

public class ChangePWRequest {

	/**
	 * These are package-private fields, readable in this package without the getters.
	 */
	String OriPassword;
	String Password;

	public ChangePWRequest(String oriPassword, String password) {
		OriPassword = oriPassword;
		Password = password;
	}

	public String getOriPassword() {
		return OriPassword;
	}

	public void setOriPassword(String oriPassword) {
		OriPassword = oriPassword;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

}
