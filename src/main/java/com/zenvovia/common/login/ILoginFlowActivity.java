package com.zenvovia.common.login;

/**
 * 登录流程中的Activity的标记接口
 */

public interface ILoginFlowActivity {
    
}
