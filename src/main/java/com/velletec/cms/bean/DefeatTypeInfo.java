/*
 * One lost-sale category with its Id, its Name and the list of DefeatReasonBean reasons under it.
 */
package com.velletec.cms.bean;

import java.util.ArrayList;

public class DefeatTypeInfo {

    public int Id;
    public ArrayList<DefeatReasonBean> ListDealerDefeatReason;
    public String Name;
}
