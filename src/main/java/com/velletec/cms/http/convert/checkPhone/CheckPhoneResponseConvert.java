/*
 * Turns the server's JSON reply to a phone check into an ApiBaseBean holding a
 * CheckPhoneResponseBean, for use as a Retrofit body converter. Code and Msg are always copied
 * first, so a reply without an Entity object still reaches the caller with its status. When Entity
 * is present, the user id and name, an optional Clue and four lists (customers, reminds, defeats,
 * communication records) are filled in. HttpUtils does the per-item conversion, and the user id
 * read here is handed to each customer conversion.
 */
package com.velletec.cms.http.convert.checkPhone;

import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Records;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;
import com.google.gson.Gson;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;

public class CheckPhoneResponseConvert implements Converter<ResponseBody, ApiBaseBean<CheckPhoneResponseBean>> {
	@Override
	public ApiBaseBean<CheckPhoneResponseBean> convert(ResponseBody value) throws IOException {
		// Reading the body consumes it, so this happens once. It sits outside the try, so an
		// IOException reaches Retrofit instead of turning into a null result.
		String string = value.string();
		try {
			JSONObject parentObj = new JSONObject(string);
			ApiBaseBean<CheckPhoneResponseBean> apiBaseBean = new ApiBaseBean<>();
			// optInt gives 0 and optString gives "" when the key is missing, so a reply without
			// Code reads as code 0.
			apiBaseBean.setCode(parentObj.optInt("Code"));
			apiBaseBean.setMsg(parentObj.optString("Msg"));
			JSONObject jsonObject = parentObj.optJSONObject("Entity");
			// A missing or non-object Entity still returns the bean with code and message, which
			// lets callers read a server error.
			if (jsonObject == null) {
				apiBaseBean.setEntity(null);
				return apiBaseBean;
			}
			CheckPhoneResponseBean responseBean = new CheckPhoneResponseBean();
			String userId = jsonObject.optString("UserId");
			responseBean.setUserId(userId);
			String userName = jsonObject.optString("UserName");
			responseBean.setUserName(userName);
			{
				ArrayList<Customer> customers = new ArrayList<>();
				JSONArray customerArray = jsonObject.optJSONArray("Customers");
				// The Clue object is written back to a string so Gson can map it onto ClueInfo by
				// field name. When Clue is absent, the bean's clue is left unset.
				JSONObject clue = jsonObject.optJSONObject("Clue");
				if (clue != null) {
					Gson gson = new Gson();
					responseBean.setClue(gson.fromJson(clue.toString(), ClueInfo.class));
				}
				if (customerArray != null) {
					// Array entries that are not objects are skipped, and so are customers for
					// which netJsonToCustomer returns null.
					for (int i = 0; i < customerArray.length(); i++) {
						JSONObject customerObj = customerArray.optJSONObject(i);
						if (customerObj != null) {
							Customer customer = HttpUtils.netJsonToCustomer(userId, customerObj);
							if (customer != null) {
								customers.add(customer);
							}
						}
					}
				}
				// Each list is set even when its array is missing, so the entity carries empty
				// lists, not null ones.
				responseBean.setCustomers(customers);

				ArrayList<Reminds> remindsList = new ArrayList<>();
				JSONArray remindsArray = jsonObject.optJSONArray("Reminds");
				if (remindsArray != null) {
					for (int i = 0; i < remindsArray.length(); i++) {
						JSONObject remindObj = remindsArray.optJSONObject(i);
						if (remindObj != null) {
							// Each array entry can expand to several items, because the helper
							// returns a list that is appended with addAll.
							remindsList.addAll(HttpUtils.netJsonToRemindsList(remindObj));
						}
					}
				}
				responseBean.setRemindses(remindsList);
				ArrayList<Defeat> defeats = new ArrayList<>();
				JSONArray defeatsArray = jsonObject.optJSONArray("Defeats");
				if (defeatsArray != null) {
					for (int i = 0; i < defeatsArray.length(); i++) {
						JSONObject defeatObj = defeatsArray.optJSONObject(i);
						if (defeatObj != null) {
							defeats.addAll(HttpUtils.netJsonToDefeatList(defeatObj));
						}
					}
				}
				responseBean.setDefeats(defeats);
				ArrayList<Records> recordsList = new ArrayList<>();
				JSONArray recordsArray = jsonObject.optJSONArray("CommunicationRecords");
				if (recordsArray != null) {
					for (int i = 0; i < recordsArray.length(); i++) {
						JSONObject recordsParentObj = recordsArray.optJSONObject(i);
						if (recordsParentObj != null) {
							recordsList.addAll(HttpUtils.netJsonToRecordJson(recordsParentObj));
						}
					}
				}
				responseBean.setRecordses(recordsList);
			}
			apiBaseBean.setEntity(responseBean);
			return apiBaseBean;
		} catch (Exception e) {

			// Any parsing failure, including a JSONException, is printed and the method then
			// returns null, not a bean.
			e.printStackTrace();
		}
		return null;
	}
}
