/*
 * Stores earnings project lists as JSON strings in the private "Earning" SharedPreferences file
 * and reads them back as ProjectBean lists through ProjectBean's Gson helpers. The full catalogue
 * sits under the key "project". getProjectById and getEarningByName reload and re-parse it on
 * every call. Selections for a product are saved under keys built as modelName + "-" + index.
 * loadFromFileAll merges every stored key except "project". setRemindBean copies a non-empty list
 * into a reminder request bean.
 */
package com.velletec.cms.ui.crm.remindCustomer.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.http.requestBean.remindRequest.DealRemindRequestBean;
import com.velletec.cms.ui.crm.remindCustomer.http.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

public class EarningsHelper {
    /**
     * 保存 车型 项目列表到本地
     */
    public static void saveProjectEntity(List<ProjectBean> list){
        // The ArrayList<ProjectBean> type token makes the stored value a JSON array that
        // loadProjectEntity can parse back.
        String json = ProjectBean.toJsonArray(list);
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("Earning", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("project", json);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after this call in the same process already sees the new list.
        editor.apply();
    }
    
    public static List<ProjectBean> loadProjectEntity(){
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("Earning", Context.MODE_PRIVATE);
        String json = sp.getString("project", null);
        
        // isEmpty covers both a key that was never saved (the null default) and an empty string,
        // so neither reaches the parser.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        
        return ProjectBean.arrayProjectBeanFromData(json);
    }
    
    /**
     * Returns the first project whose EarningsType equals id, or null if none matches or nothing
     * was saved by saveProjectEntity.
     */
    public static ProjectBean getProjectById(int id){
        List<ProjectBean> projects = loadProjectEntity();
        if (projects == null){
            return null;
        }
        for (ProjectBean bean : projects){
            // Matching is on EarningsType and the first match wins, so later projects with the
            // same type are never returned.
            if (bean.getEarningsType() == id){
                return bean;
            }
        }
        return null;
    }
    
    /**
     * Looks up an item by name inside the projects whose EarningsType equals projectId. For
     * example, projectId 2 and a given name scan only the items of type-2 projects and return null
     * if none of them has that name.
     */
    public static ProjectBean.EarningsProjectBean getEarningByName(int projectId, String name){
        List<ProjectBean> projects = loadProjectEntity();
        if (projects == null){
            return null;
        }
        for (ProjectBean bean : projects){
            // Unlike getProjectById, this does not stop at the first project of the type; it keeps
            // searching later projects with the same EarningsType.
            if (bean.getEarningsType() == projectId){
                for (ProjectBean.EarningsProjectBean bean1 : bean.getEarningsProject()){
                    if (bean1.getName().equals(name)){
                        return bean1;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * 存入文件
     */
    public static void saveToFile(String modelName, int index, String json){
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("Earning", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // For example, modelName "A" and index 3 give the key "A-3"; saving again with the same
        // pair replaces the earlier JSON.
        editor.putString(modelName + "-" + index, json);
        editor.apply();
    }
    
    
    
    /**
     * 加载Earnings元素,已经从原始字符串转化为列表对象
     */
    public static List<ProjectBean> loadFromFile(String modelName, int index){
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("Earning", Context.MODE_PRIVATE);
        // The default here is "" rather than null; Gson returns null for empty input, so a key
        // that was never saved yields null.
        String json = sp.getString(modelName + "-" +index , "");
        return ProjectBean.arrayProjectBeanFromData(json);
    }
    
    
    public static List<ProjectBean> loadFromFileAll(){
        List<ProjectBean> list = new ArrayList<>();
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("Earning", Context.MODE_PRIVATE);
        // Every key other than "project" is treated as a saved selection, so the lists written by
        // saveToFile for all models and indexes are joined in the map's iteration order.
        for (String name : sp.getAll().keySet()){
            if (!name.equals("project")){
                String json = sp.getString(name , "");
                if (!TextUtils.isEmpty(json)){
                    list.addAll(ProjectBean.arrayProjectBeanFromData(json));
                }
            }
        }
        return list;
    }
    
    /**
     * 加载本地对应产品已经添加的 Earning 项目的个数
     */
    public static int getEarningsNumber(String modelName, int index){
        // The stored value is read and parsed a second time to get the size; a key that was never
        // saved counts as 0.
        if (loadFromFile(modelName, index) == null){
            return 0;
        }else {
            return loadFromFile(modelName, index).size();
        }
    }
    
    
    /**
     * 记录提醒回复的 Earning 项目及其数量
     */
    public static void setRemindBean(DealRemindRequestBean.DeliveryAddRequestBean remindBean, List<ProjectBean> loadFromFile) {
        // A null or empty list leaves remindBean untouched, so any count and list set earlier on
        // it are kept.
        if (loadFromFile !=null && !loadFromFile.isEmpty()) {
            remindBean.setEarningsNum(loadFromFile.size());
            remindBean.setEarnings(loadFromFile);
            
        } else {
            return;
        }
    }
    
    
    
}
