/*
 * Converts the server's sync reply into an ApiBaseBean holding a SyncDataBean. It copies Code and
 * Msg, then reads NextSyncTime and builds customer, remind, defeat and communication-record lists
 * through HttpUtils. It also builds a list of customer operations. The user id given to the
 * constructor is stamped onto every converted customer.
 */
package com.velletec.cms.http.convert.sync;

import android.util.Log;

import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Records;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.HttpUtils;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;

public class SyncDataResponseConvert implements Converter<ResponseBody, ApiBaseBean<SyncDataBean>> {
	/**
	 * The id is fixed per instance, so one converter serves one user's sync.
	 */
	private String userId;
	public SyncDataResponseConvert(String userId){
		this.userId=userId;
	}
	@Override
	public ApiBaseBean<SyncDataBean> convert(ResponseBody value) throws IOException {

		// This read consumes the body and sits outside the try, so an IOException propagates to
		// Retrofit.
		String string = value.string();
		try {
			JSONObject parentObj = new JSONObject(string);
			ApiBaseBean<SyncDataBean> apiBaseBean = new ApiBaseBean<>();
			apiBaseBean.setCode(parentObj.optInt("Code"));
			apiBaseBean.setMsg(parentObj.optString("Msg"));
			JSONObject jsonObject = parentObj.optJSONObject("Entity");
			// Without an Entity object the reply still carries its code and message, with a null
			// entity.
			if(jsonObject==null){
				apiBaseBean.setEntity(null);
				return apiBaseBean;
			}
			SyncDataBean syncDataBean = new SyncDataBean();
			// optLong yields 0 when NextSyncTime is missing.
			syncDataBean.setNextSyncTime(jsonObject.optLong("NextSyncTime"));
			ArrayList<Customer> customers = new ArrayList<>();
			JSONArray customerArray = jsonObject.optJSONArray("Customers");
			if(customerArray!=null){
				// Non-object entries are skipped, and so are customers the helper turns into null.
				for(int i=0;i<customerArray.length();i++){
					JSONObject customerObj = customerArray.optJSONObject(i);
					if(customerObj!=null){
						Customer customer = HttpUtils.netJsonToCustomer(userId, customerObj);
						if(customer!=null){
							customers.add(customer);
						}
					}
				}
			}
			syncDataBean.setCustomers(customers);
			ArrayList<Reminds> remindsList = new ArrayList<>();
			JSONArray remindsArray = jsonObject.optJSONArray("Reminds");
			if(remindsArray!=null){
				for(int i=0;i<remindsArray.length();i++){
					JSONObject remindObj = remindsArray.optJSONObject(i);
					if(remindObj!=null){
						// A single entry may produce several reminds, because the helper's list is
						// appended whole.
						remindsList.addAll(HttpUtils.netJsonToRemindsList(remindObj));
					}
				}
			}
			syncDataBean.setReminds(remindsList);
			ArrayList<Defeat> defeats = new ArrayList<>();
			JSONArray defeatsArray = jsonObject.optJSONArray("Defeats");
			if(defeatsArray!=null){
				for(int i=0;i<defeatsArray.length();i++){
					JSONObject defeatObj = defeatsArray.optJSONObject(i);
					if(defeatObj!=null){
						defeats.addAll(HttpUtils.netJsonToDefeatList(defeatObj));
					}
				}
			}
			syncDataBean.setDefeats(defeats);
			ArrayList<Records> recordsList = new ArrayList<>();
			JSONArray recordsArray = jsonObject.optJSONArray("CommunicationRecords");
			if(recordsArray!=null){
				for(int i=0;i<recordsArray.length();i++){
					JSONObject recordsParentObj = recordsArray.optJSONObject(i);
					if(recordsParentObj!=null){
						recordsList.addAll(HttpUtils.netJsonToRecordJson(recordsParentObj));
					}
				}
			}
			// All five lists are set even when their arrays are absent, so consumers get empty
			// lists rather than null.
			syncDataBean.setCommunicationRecords(recordsList);
			JSONArray operateArray = jsonObject.optJSONArray("CustomerOperations");
			ArrayList<SyncDataBean.CustomerOperation> operations = new ArrayList<>();
			if(operateArray!=null){
				for(int i=0;i<operateArray.length();i++){
					// Non-object operation entries are skipped. A missing CustomerId becomes ""
					// and a missing OperationType becomes 0.
					JSONObject operateObj = operateArray.optJSONObject(i);
					if(operateObj==null){
						continue;
					}
					SyncDataBean.CustomerOperation operation = new SyncDataBean.CustomerOperation();
					operation.setCustomerId(operateObj.optString("CustomerId"));
					operation.setOperationType(operateObj.optInt("OperationType"));
					operations.add(operation);
				}
			}
			syncDataBean.setCustomerOperations(operations);
			apiBaseBean.setEntity(syncDataBean);
			return apiBaseBean;
		} catch (Exception e) {
			// Any exception is logged under the tag "devlog" with its stack trace, and the method
			// then returns null instead of a bean.
			Log.e("devlog", "SyncDataResponseConvert中解析出现了问题");
			e.printStackTrace();
		}
		return null;
	}
}
