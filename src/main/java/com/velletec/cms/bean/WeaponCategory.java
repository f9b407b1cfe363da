/*
 * Holds an id, a name and a default flag, and converts lists of them to and from a JSON array of
 * objects keyed Id, ArsenalName and IsDefault. JsonToList and ListToJson use the same keys, so a
 * list written by one reads back through the other. Equality and hashing depend on the id alone,
 * so two entries with the same id match in sets and in list lookups whatever their names or flags.
 */
package com.velletec.cms.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeaponCategory implements Serializable {

    /**
     * Id : 1
     * ArsenalName : 宝来
     * IsDefault : false
     */

    private int Id;
    private String ArsenalName;
    private Boolean IsDefault = false;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getArsenalName() {
        return ArsenalName;
    }

    public void setArsenalName(String arsenalName) {
        ArsenalName = arsenalName;
    }

    public Boolean getDefault() {
        return IsDefault;
    }

    public void setDefault(Boolean aDefault) {
        IsDefault = aDefault;
    }

    public static ArrayList<WeaponCategory> JsonToList(String json) {
        ArrayList<WeaponCategory> list = new ArrayList<>();
        // A null string yields an empty list. Malformed text, an empty string included, makes the
        // JSONArray constructor throw before any element is read, and the catch then returns the
        // still-empty list.
        if (json == null) {
            return list;
        }
        try {
            JSONArray arr = new JSONArray(json);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo = arr.optJSONObject(i);

                WeaponCategory tmpBean = new WeaponCategory();
                // The opt getters fall back to defaults for missing keys: 0 for Id, an empty
                // string for ArsenalName and false for IsDefault.
                tmpBean.setId(jo.optInt("Id"));
                tmpBean.setArsenalName(jo.optString("ArsenalName"));
                tmpBean.setDefault(jo.optBoolean("IsDefault"));
                list.add(tmpBean);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String ListToJson(ArrayList<WeaponCategory> list) {
        if (list == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            WeaponCategory bean = list.get(i);
            JSONObject jo = new JSONObject();
            try {
                jo.put("Id", bean.getId());
                jo.put("ArsenalName", bean.getArsenalName());
                jo.put("IsDefault", bean.getDefault());
                // Index i always equals the array's current length here, so each put appends.
                jsonArray.put(i, jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // An empty list returns an empty string instead of "[]", and JsonToList reads that back as
        // an empty list.
        if (jsonArray.length() > 0) {
            return jsonArray.toString();
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Only the id is compared, so two entries with id 1 are equal even if their ArsenalName
        // values differ.
        if (obj instanceof WeaponCategory)
            return this.getId() == ((WeaponCategory) obj).getId();
        else return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Id 1 gives 31 * 17 + 1 = 528. Hashing the id alone keeps this consistent with equals.
        result = 31 * result + getId();
        return result;
    }
}
