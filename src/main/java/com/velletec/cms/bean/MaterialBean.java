/*
 * Serializable data holder for a collected content item: source id and name, content id, image URL
 * array, title, collect status, page URL, collect date and creation time. The fields have no
 * access modifier, so code in this package can read and write them directly as well as through the
 * getters and setters.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class MaterialBean implements Serializable {
	String ArsenalId;
	String ArsenalName;
	String ContentId;
	String[] ContentImageUrl;
	String ContentTitle;
	String CollectStatus;
	String ContentHtmlUrl;
	/**
	 * CollectDate is kept as a String while CreateContentDate is a long, so the two need different
	 * handling when compared or sorted.
	 */
	String CollectDate;
	long CreateContentDate;

	public long getCreateContentDate() {
		return CreateContentDate;
	}

	public void setCreateContentDate(long createContentDate) {
		CreateContentDate = createContentDate;
	}

	public String getArsenalId() {
		return ArsenalId;
	}

	public void setArsenalId(String arsenalId) {
		ArsenalId = arsenalId;
	}

	public String getArsenalName() {
		return ArsenalName;
	}

	public void setArsenalName(String arsenalName) {
		ArsenalName = arsenalName;
	}

	public String getContentId() {
		return ContentId;
	}

	public void setContentId(String contentId) {
		ContentId = contentId;
	}

	public String[] getContentImageUrl() {
		return ContentImageUrl;
	}

	public void setContentImageUrl(String[] contentImageUrl) {
		ContentImageUrl = contentImageUrl;
	}

	public String getContentTitle() {
		return ContentTitle;
	}

	public void setContentTitle(String contentTitle) {
		ContentTitle = contentTitle;
	}

	public String getCollectStatus() {
		return CollectStatus;
	}

	public void setCollectStatus(String collectStatus) {
		CollectStatus = collectStatus;
	}

	public String getContentHtmlUrl() {
		return ContentHtmlUrl;
	}

	public void setContentHtmlUrl(String contentHtmlUrl) {
		ContentHtmlUrl = contentHtmlUrl;
	}

	public String getCollectDate() {
		return CollectDate;
	}

	public void setCollectDate(String collectDate) {
		CollectDate = collectDate;
	}

}
