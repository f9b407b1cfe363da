/*
 * Describes a case category as an id and name pair, and supplies a fixed table of four categories
 * with ids 0 to 3. The table is available both as a new list and as an int-to-name lookup.
 */
package com.alsalix.integral.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * BestCase类别类
 */
public class BestCaseCategory implements Serializable{//BestCase
	String categoryId;
	String categoryName;
	
	public BestCaseCategory(String categoryId, String categoryName) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}
	
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	/**
	 * Builds a new list on every call, so a caller may change the returned list without affecting
	 * later calls.
	 */
	public final static ArrayList<BestCaseCategory> getCategoryList(){
		ArrayList<BestCaseCategory> list = new ArrayList<BestCaseCategory>();
		list.add(new BestCaseCategory("0", "销售技巧"));
		list.add(new BestCaseCategory("1", "团队合作"));
		list.add(new BestCaseCategory("2", "自我成长"));
		list.add(new BestCaseCategory("3", "品牌推广"));
		return list;
	}
	
	/**
	 * Mirrors the list by numeric id. Any other value, such as 4 or -1, returns an empty string
	 * rather than null.
	 */
	public final static String getCategoryStrById(int categoryId){
		switch (categoryId) {
		case 0:
			return "销售技巧";
		case 1:
			return "团队合作";
		case 2:
			return "自我成长";
		case 3:
			return "品牌推广";
		}
		return "";
	}
}
