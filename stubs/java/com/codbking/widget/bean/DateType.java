// Stand-in for codbking PickTime (com.codbking.widget): the set of wheels a DatePickDialog shows.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
