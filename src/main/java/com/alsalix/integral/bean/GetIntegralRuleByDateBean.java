/*
 * Holds rule fields with no accessors. Being package-private, they are reachable only from code in
 * this package.
 */
package com.alsalix.integral.bean;

public class GetIntegralRuleByDateBean {
    String StarName;
    int StarModulus;
    String[] CarType;/*CarTypeModulus车型系数*/
    int CarModulus;
    String[] arr;/*RuleBase规则基数*/
    int number;
    String RuleType;/*奖罚类型*/
    String RuleDec;/*奖罚说明*/
}
