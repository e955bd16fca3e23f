/*
 * An empty marker interface with no members.
 */
package com.zenvovia.common.podcasting;

public interface IPodCastingActivity {

}
