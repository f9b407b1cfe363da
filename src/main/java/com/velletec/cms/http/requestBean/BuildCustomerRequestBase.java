/*
 * Holds the fields shared by customer-creation requests; the Defeat, Order and Potential requests
 * below extend it. It mixes private fields that have accessors with public fields that are
 * assigned directly. Nothing here validates or fills in defaults: unset Strings and Lists stay
 * null, and unset ints and longs stay 0. Gson, used in the converters, maps fields by name, so
 * under it renaming a field would change the request key.
 */
package com.velletec.cms.http.requestBean;

import java.util.List;

public abstract class BuildCustomerRequestBase {
	private String CustomerName;
	private String Phone;
	private int CustomerSource;
	private String FirstIntentionCarTypeId;
	/**
	 * Public fields like this one have no accessor and are written directly by callers.
	 */
	public String SecondIntentionCarTypeId;
	/**
	 * Defaults to 0 when not set; the code does not fix a time unit.
	 */
	private long CreatedTime;
	private int Gender;
	private int AgePeriod;
	private String CustomerLevel;
	private int IsTry;
	private String Remark;
	/**
	 * Both lists stay null until set.
	 */
	private List<Integer> CompetitiveCarSeries;
	private List<Integer> DerivedDemand;
	public String Poi;
	public String FirstCarColorId;
	public String FirstCarIncolorId;
	public String SecondCarColorId;
	public String SecondCarIncolorId;
	public String PreOrderDateId;
	public String ClueId;

	/**
	 * These name fields carry display text next to the matching id fields above, so an id and its
	 * name have to be set together by the caller.
	 */
	public String PreOrderDateName;
	public String FirstCarColorName;
	public String FirstCarIncolorName;
	public String SecondCarColorName;
	public String SecondCarIncolorName;
	public String FirstIntentionCarSeriesId;
	public String FirstIntentionCarSeriesName;
	public String SecondIntentionCarSeriesId;
	public String SecondIntentionCarSeriesName;
	public String FirstIntentionCarTypeName;
	public String SecondIntentionCarTypeName;
	public String PurchaseBudget;

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public int getCustomerSource() {
		return CustomerSource;
	}

	public void setCustomerSource(int customerSource) {
		CustomerSource = customerSource;
	}

	public String getFirstIntentionCarTypeId() {
		return FirstIntentionCarTypeId;
	}

	public void setFirstIntentionCarTypeId(String firstIntentionCarTypeId) {
		FirstIntentionCarTypeId = firstIntentionCarTypeId;
	}

	public long getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(long createdTime) {
		CreatedTime = createdTime;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	public int getAgePeriod() {
		return AgePeriod;
	}

	public void setAgePeriod(int agePeriod) {
		AgePeriod = agePeriod;
	}

	public String getCustomerLevel() {
		return CustomerLevel;
	}

	public void setCustomerLevel(String customerLevel) {
		CustomerLevel = customerLevel;
	}

	public int getIsTry() {
		return IsTry;
	}

	public void setIsTry(int isTry) {
		IsTry = isTry;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public List<Integer> getCompetitiveCarSeries() {
		return CompetitiveCarSeries;
	}

	/**
	 * The caller's list reference is stored as is, so later changes to that list show up in the
	 * request.
	 */
	public void setCompetitiveCarSeries(List<Integer> competitiveCarSeries) {
		CompetitiveCarSeries = competitiveCarSeries;
	}

	public List<Integer> getDerivedDemand() {
		return DerivedDemand;
	}

	public void setDerivedDemand(List<Integer> derivedDemand) {
		DerivedDemand = derivedDemand;
	}




}
