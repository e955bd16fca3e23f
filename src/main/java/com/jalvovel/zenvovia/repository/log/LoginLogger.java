/*
 * Provides the login flow logger, a single shared instance that tags every line LOGIN_FLOW and
 * renders its context from a LoginUserInfo. Callers build the context with LoginUserInfo.Builder,
 * setting any of user name, tenant and login type. They then pass it to info, warn or error
 * inherited from the base logger.
 */
package com.jalvovel.zenvovia.repository.log;

public class LoginLogger  extends BaseFlowLogger<LoginLogger.LoginUserInfo>{
    private static LoginLogger loginLogger = new LoginLogger();
    public static LoginLogger get() {
        return loginLogger;
    }
    @Override
    protected String getLogTag() {
        return "LOGIN_FLOW";
    }

    @Override
    protected String getContextInfo(LoginUserInfo loginUserInfo) {
        return loginUserInfo.toString();
    }

    public static class LoginUserInfo {
        private String loginType;
        private String userName;
        private String tenant;
        /**
         * Reachable only through Builder.build, which copies the builder's current values, so
         * later builder changes do not affect a built instance.
         */
        private LoginUserInfo(LoginUserInfo.Builder builder) {
            userName = builder.userName;
            tenant = builder.tenant;
            loginType = builder.loginType;
        }

        public static final class Builder  {
            private String userName;
            private String tenant;
            private String loginType;

            public LoginUserInfo.Builder userName(final String userName) {
                this.userName = userName;
                return this;
            }

            public LoginUserInfo.Builder tenant(final String tenant) {
                this.tenant = tenant;
                return this;
            }

            public LoginUserInfo.Builder loginType(final String loginType) {
                this.loginType = loginType;
                return this;
            }

            public LoginUserInfo build() {
                return new LoginUserInfo(this);
            }
        }

        public String getLoginType() {
            return loginType;
        }

        public String getTenant() {
            return tenant;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public String toString() {
            return "LoginUserInfo{" +
                    "userName='" + userName + '\'' +
                    ", tenant='" + tenant + '\'' +
                    ", loginType='" + loginType + '\'' +
                    '}';
        }
    }

}
