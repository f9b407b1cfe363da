/*
 * Request body carrying a single integer Id, which is 0 until set.
 */
package com.velletec.cms.http.requestBean;

public class AddTempateRequest {
	private int Id;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}
}
