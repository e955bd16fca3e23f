/*
 * Source-retained annotation holding three integer priority levels: 1 is the lowest, 5 the middle
 * and 10 the highest.
 */
package com.jalvovel.zenvovia.network.jobscheduler.priority;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Priority {
  int PRIORITY_MAX = 10;
  int PRIORITY_NORMAL = 5;
  int PRIORITY_MIN = 1;
}
