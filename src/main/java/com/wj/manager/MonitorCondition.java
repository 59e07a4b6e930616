/*
 * Bundles package-visible strings: field, operator, value, minimum, maximum and unit.
 */
package com.wj.manager;

public class MonitorCondition {
    String field;
    String operator;
    String value;
    String minValue;
    String maxValue;
    String unit;

}
