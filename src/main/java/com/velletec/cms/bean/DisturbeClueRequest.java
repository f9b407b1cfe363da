/*
 * Request data that pairs a list of clue id strings with one consultant's salesId.
 */
package com.velletec.cms.bean;

import java.util.List;

public class DisturbeClueRequest {
    public List<String> idArray;
    public String salesId;//置业顾问Id
}
