/*
 * Two-valued enum naming where a value came from: InheritParent or UserChoose.
 */
package com.zenvovia.common.model;

public enum ValueComeFrom {
    InheritParent,
    UserChoose,
}
