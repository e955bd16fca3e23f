/*
 * Declares a source of an Executor together with an integer concurrency level.
 */
package com.jalvovel.zenvovia.network.jobscheduler.executor;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
  Executor getExecutor();

  int getConcurrency();
}
