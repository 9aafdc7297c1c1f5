/*
 * Holder for one request's outcome, the server message, result text, session and raw status, sent
 * to ResultHandler in Message.obj; status is -1 when no valid reply arrived.
 */
package com.brinedex.core.net;

public class TaskResult {
    private String message;
    private String result;
    private String session;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

}
