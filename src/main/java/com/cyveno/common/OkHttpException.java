package com.cyveno.common;

/**
 * A failed request of the OkHttp wrapper: ecode is the server's result code (for example
 * "MLL-0000000003" when the session is lost) or the wrapper's own code, emsg the text to show.
 */
public class OkHttpException extends Exception {

    private String ecode;
    private String emsg;

    public OkHttpException(String ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public String getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
