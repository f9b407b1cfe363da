/*
 * Getter-only holder of a total count and one list of appraisal comments, filled reflectively.
 * Total is stored apart from Data and is not derived from its size.
 */
package com.velletec.cms.bean;

import java.util.ArrayList;

/**
 * One page of business-card appraisals (api/businesscard/appraise/list).
 */
public class EvaluteBean {
    private int Total;
    private ArrayList<DynamicDetailResponse.CommentBean> Data;

    public int getTotal() {
        return Total;
    }

    public ArrayList<DynamicDetailResponse.CommentBean> getData() {
        return Data;
    }
}
