/*
 * Moves the DeliveryOrders value from unencrypted to encrypted UserInfoPrefs storage. Values that
 * parse as JSON are saved unchanged, others are replaced with an empty string. Empty values are
 * skipped. needRun allows it only for a stored migration version above 0 and below its code.
 */
package com.jalvovel.zenvovia.common.upgrade.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.common.upgrade.UpgradeTask;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

/**
 *
 * 这个类用于迁移UserInfoPrefs中DeliveryOrders的数据：
 * json格式的数据原样保存到加密存储，非json格式的数据被清空。
 */
@Instrumented
public class Migration_UserInfoPreferenceDeliveryOrders extends UpgradeTask {
  // 更新任务代号
  private static final int migrationVersionCode = 1120700523;

  /**
   * 判断一个字符串是否是json格式的字符串
   */
  public boolean isJson(String json) {
    // Any exception Gson throws while parsing into a generic Object makes the result false.
    boolean isGoodJson = true;
    try {
      Gson gson = new Gson();
      GsonInstrumentation.fromJson(gson, json, Object.class);
    } catch (Exception e) {
      isGoodJson = false;
    }
    return isGoodJson;
  }

  /**
   * 是否需要执行更新方法
   * @return boolean
   */
  @Override
  public boolean needRun() {
    return AppPrefs.getLastMigrationVersion() > 0
        && AppPrefs.getLastMigrationVersion() < migrationVersionCode;
  }

  /**
   * 更新run
   */
  @Override
  public void run() {
      String deliverOrder = UserInfoPrefs.instance().getDeliveryOrderNoEncrypt();
      // An empty or null value writes nothing to the encrypted store.
      if (TextUtils.isEmpty(deliverOrder)) {
          return;
      }
      if (!isJson(deliverOrder)) {
          // 非json的数据直接用空字符串覆盖
          UserInfoPrefs.instance().saveDeliveryOrderEncrypt("");
      } else {
          // json的数据原样保存
          UserInfoPrefs.instance().saveDeliveryOrderEncrypt(deliverOrder);
      }
  }
}
