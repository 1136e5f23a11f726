package com.velravik.libanalytics.http.bean;

/**
 * The event server's answer: code 0 is success; body carries a push url and its key.
 */
public class ResultBean {
    private int code;
    private String msg;
    private Body body;

    public int getCode() {
        return code;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String push_url;
        private String aes_key;

        public String getPush_url() {
            return push_url;
        }

        public String getAes_key() {
            return aes_key;
        }
    }
}
