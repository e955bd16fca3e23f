/*
 * Holder for an error reported by a REST service: type, application, message and status kept as
 * strings, set once in the constructor and read through getters.
 */
package com.jalvovel.zenvovia.repository.base.netservice;

public class RESTApiError {
    /**
     * toString prints all four fields in quotes, and a null field appears as the word null.
     */
    private String Type;
    private String Application;
    private String Message;
    private String Status;

    public RESTApiError(String type, String application, String message, String status) {
        Type = type;
        Application = application;
        Message = message;
        Status = status;
    }

    public String getApplication() {
        return Application;
    }

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }

    @Override
    public String toString() {
        return "RESTApiError{" +
                "Type='" + Type + '\'' +
                ", Application='" + Application + '\'' +
                ", Message='" + Message + '\'' +
                ", Status='" + Status + '\'' +
                '}';
    }
}
