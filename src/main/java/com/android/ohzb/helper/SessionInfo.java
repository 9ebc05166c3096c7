/*
 * Lazily created shared holder for one message string and one integer code; the setters overwrite
 * the previous values, and the getters return null and 0 until first set.
 */
package com.android.ohzb.helper;

public class SessionInfo {

    public static SessionInfo instance;
    private String message;
    private int code;

    public static SessionInfo getInstance() {
        if (instance == null) {
            instance = new SessionInfo();
        }
        return instance;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String str) {
        this.message = str;
    }
}
