/*
 * Request for editing an existing customer, identified by CustomerId. It carries the name, first
 * and second intention car types with their colour ids, gender, age period, remark, and the
 * competitive-series and derived-demand lists. Unlike the creation requests, it has no phone,
 * source, level or display-name fields.
 */
package com.velletec.cms.http.requestBean;

import java.util.List;

public class CustomerUpdateRequest {
	private String CustomerName;
	private String FirstIntentionCarTypeId;
	/**
	 * SecondIntentionCarTypeId's setter sits just below, apart from its getter; it behaves like
	 * the other accessors.
	 */
	private String SecondIntentionCarTypeId;

	private String FirstCarColorId;
	private String FirstCarIncolorId;

	private String SecondCarColorId;

	private String SecondCarIncolorId;

	public void setSecondIntentionCarTypeId(String secondIntentionCarTypeId) {
		SecondIntentionCarTypeId = secondIntentionCarTypeId;
	}



	 /**
	  * With Gson's default settings, null Strings and Lists are left out of the output but ints
	  * are always written. So an unset Gender or AgePeriod would be sent as 0.
	  */
	 private int Gender;
	 private int AgePeriod;
	 private String Remark;
	 /**
	  * Identifies which customer the changes apply to; it stays null until set.
	  */
	 private String CustomerId;
	 private List<Integer> CompetitiveCarSeries;
	 private List<Integer> DerivedDemand;

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getFirstIntentionCarTypeId() {
		return FirstIntentionCarTypeId;
	}

	public void setFirstIntentionCarTypeId(String firstIntentionCarTypeId) {
		FirstIntentionCarTypeId = firstIntentionCarTypeId;
	}

	public String getFirstCarColorId() {
		return FirstCarColorId;
	}

	public void setFirstCarColorId(String firstCarColorId) {
		FirstCarColorId = firstCarColorId;
	}

	public String getFirstCarIncolorId() {
		return FirstCarIncolorId;
	}

	public void setFirstCarIncolorId(String firstCarIncolorId) {
		FirstCarIncolorId = firstCarIncolorId;
	}

	public String getSecondIntentionCarTypeId() {
		return SecondIntentionCarTypeId;
	}

	public String getSecondCarColorId() {
		return SecondCarColorId;
	}

	public void setSecondCarColorId(String secondCarColorId) {
		SecondCarColorId = secondCarColorId;
	}

	public String getSecondCarIncolorId() {
		return SecondCarIncolorId;
	}

	public void setSecondCarIncolorId(String secondCarIncolorId) {
		SecondCarIncolorId = secondCarIncolorId;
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

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}

	public List<Integer> getCompetitiveCarSeries() {
		return CompetitiveCarSeries;
	}

	/**
	 * The list is kept by reference, not copied.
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
