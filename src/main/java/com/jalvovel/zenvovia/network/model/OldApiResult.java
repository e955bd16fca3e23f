/*
 * Response envelope holding a typed payload, an error, session state and a timestamp, each of
 * which may be null. Field names match the JSON keys, capital letters included, so Gson maps the
 * nested Error and State fields by name. OldAPiResultDeserializer fills the envelope itself
 * through the setters. The nested classes expose getters only.
 */
package com.jalvovel.zenvovia.network.model;

public class OldApiResult<T> {
    private Error Error;
    private State State;
    private String Timestamp;
    private T ServiceResult;

    /**
     * Used by the deserializer, which then sets only the fields present in the JSON.
     */
    public OldApiResult() {
    }

    public Error getError() {
        return Error;
    }

    public T getServiceResult() {
        return ServiceResult;
    }

    public State getState() {
        return State;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setError(Error error) {
        Error = error;
    }

    public void setServiceResult(T serviceResult) {
        ServiceResult = serviceResult;
    }

    public void setState(State state) {
        State = state;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    /**
     * Sets all four fields directly, and any of them may be null.
     */
    public OldApiResult(Error error, State state, String timestamp, T serviceResult) {
        Error = error;
        State = state;
        Timestamp = timestamp;
        ServiceResult = serviceResult;
    }

    /**
     * Details read from the Error key. Gson fills these fields by name through context.deserialize
     * even though there is no no-argument constructor. ApiError and NuPitchWarningNoEmailException
     * take their message from getMessage.
     */
    public static class Error {
        private String Detail;
        private String Explanation;
        /**
         * When the ErrorCode or IsAuthorized key is absent, these primitives stay at 0 and false.
         */
        private int ErrorCode;
        private boolean IsAuthorized;
        private String LocationUrl;
        private String Message;
        private String Name;

        public Error(String detail, String explanation, int errorCode, boolean isAuthorized, String locationUrl, String message, String name) {
            Detail = detail;
            Explanation = explanation;
            ErrorCode = errorCode;
            IsAuthorized = isAuthorized;
            LocationUrl = locationUrl;
            Message = message;
            Name = name;
        }

        public String getDetail() {
            return Detail;
        }

        public int getErrorCode() {
            return ErrorCode;
        }

        public String getExplanation() {
            return Explanation;
        }

        public boolean isAuthorized() {
            return IsAuthorized;
        }

        public String getLocationUrl() {
            return LocationUrl;
        }

        public String getMessage() {
            return Message;
        }

        public String getName() {
            return Name;
        }

        @Override
        public String toString() {
            return "Error{" + "Detail='" + Detail + '\'' +
                    ", Explanation='" + Explanation + '\'' +
                    ", ErrorCode=" + ErrorCode +
                    ", IsAuthorized=" + IsAuthorized +
                    ", LocationUrl='" + LocationUrl + '\'' +
                    ", Message='" + Message + '\'' +
                    ", Name='" + Name + '\'' +
                    '}';
        }
    }

    /**
     * Session data read from the State key. SingleSignOnEnabled reads false when its key is
     * absent.
     */
    public static class State {
        private String SessionExpiration;
        private String SessionKey;
        private boolean SingleSignOnEnabled;
        private String Timestamp;

        public State(String sessionExpiration, String sessionKey, boolean singleSignOnEnabled,
                     String timestamp) {
            SessionExpiration = sessionExpiration;
            SessionKey = sessionKey;
            SingleSignOnEnabled = singleSignOnEnabled;
            Timestamp = timestamp;
        }

        public String getSessionExpiration() {
            return SessionExpiration;
        }

        public String getSessionKey() {
            return SessionKey;
        }

        public String getTimestamp() {
            return Timestamp;
        }

        public boolean isSingleSignOnEnabled() {
            return SingleSignOnEnabled;
        }
    }
}
