/*
 * Base of every response class shown here: it holds an err string and a list of err_msgs, each
 * with a getter and a setter.
 */
package com.jaldenia.charsoo.appusers.data.response;

import java.util.List;

public class BaseResponse {

    private String err;
    private List<String> err_msgs;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<String> getErr_msgs() {
        return err_msgs;
    }

    public void setErr_msgs(List<String> err_msgs) {
        this.err_msgs = err_msgs;
    }
}
