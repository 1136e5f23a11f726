package com.velravik.libanalytics.http.bean;

import com.velravik.libanalytics.http.bean.base.AppEventBean;

/**
 * Body of the request for a log push url.
 */
public class PeckerGetPushUrlBean extends AppEventBean {
    private String cmd;
    private int request_id;
    private String pecker_type;
    private long pecker_start;
    private long pecker_end;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }

    public void setPecker_type(String pecker_type) {
        this.pecker_type = pecker_type;
    }

    public void setPecker_start(long pecker_start) {
        this.pecker_start = pecker_start;
    }

    public void setPecker_end(long pecker_end) {
        this.pecker_end = pecker_end;
    }
}
