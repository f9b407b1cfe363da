/*
 * Carries one case entry as plain private fields, each with a getter and setter and no checks,
 * defaults or derived values. Every value is whatever was last set, and unlike BestCaseCategory
 * the class does not implement Serializable.
 */
package com.alsalix.integral.bean;

public class BestCaseItem {
	private String CId;
	private String FullName;
	private String CaseTitle;
	/**
	 * Numeric classification code. As a primitive int it reads 0 until setCaseClassify is called.
	 */
	private int CaseClassify;
	private String CaseContent;
	private int ReadNumber;/*阅读量*/
	/**
	 * Defaults to false. Its accessors are named isEssence and setEssence, so the bean property is
	 * essence rather than the field name.
	 */
	private boolean IsEssence;/*是否精华案例*/
	private String RegionName;/*所属地区*/
	private String SubregionName;/*区域经理所属区域*/
	private String DealerName;
	/**
	 * Kept as an unparsed String, so any date ordering or formatting is left to the caller.
	 */
	private String SCreateTime;
	/**
	 * Stored as a String, so it is never summed or compared as a number here; a caller must parse
	 * it first.
	 */
	private String CaseIntegral;
	
	public String getCaseIntegral() {
		return CaseIntegral;
	}
	public void setCaseIntegral(String caseIntegral) {
		CaseIntegral = caseIntegral;
	}
	public String getCId() {
		return CId;
	}
	public void setCId(String cId) {
		CId = cId;
	}
	public String getFullName() {
		return FullName;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	public String getCaseTitle() {
		return CaseTitle;
	}
	public void setCaseTitle(String caseTitle) {
		CaseTitle = caseTitle;
	}
	public int getCaseClassify() {
		return CaseClassify;
	}
	public void setCaseClassify(int caseClassify) {
		CaseClassify = caseClassify;
	}
	public String getCaseContent() {
		return CaseContent;
	}
	public void setCaseContent(String caseContent) {
		CaseContent = caseContent;
	}
	public int getReadNumber() {
		return ReadNumber;
	}
	public void setReadNumber(int readNumber) {
		ReadNumber = readNumber;
	}
	public boolean isEssence() {
		return IsEssence;
	}
	public void setEssence(boolean isEssence) {
		IsEssence = isEssence;
	}
	public String getRegionName() {
		return RegionName;
	}
	public void setRegionName(String regionName) {
		RegionName = regionName;
	}
	public String getSubregionName() {
		return SubregionName;
	}
	public void setSubregionName(String subregionName) {
		SubregionName = subregionName;
	}
	public String getDealerName() {
		return DealerName;
	}
	public void setDealerName(String dealerName) {
		DealerName = dealerName;
	}
	public String getSCreateTime() {
		return SCreateTime;
	}
	public void setSCreateTime(String sCreateTime) {
		SCreateTime = sCreateTime;
	}
	
	
	
}
