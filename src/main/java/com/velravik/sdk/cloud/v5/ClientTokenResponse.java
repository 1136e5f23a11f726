/*
 * Holds a client token and customer ID in a nested body, shaped so Gson can read a reply with code
 * and body fields; the setters create the body on first use and the getters return null while it
 * is absent.
 */
package com.velravik.sdk.cloud.v5;

import java.io.Serializable;

public class ClientTokenResponse implements Serializable{

    private static final long serialVersionUID = 0L;

    class Body implements Serializable {
        String client_token;
        String customer_id;
    }

    private int code;

    private Body body;

    public String clientToken() {
        return body != null ? body.client_token : null;
    }

    public void setClientToken(String clientToken) {
        if (body == null) {
            body = new Body();
        }
        body.client_token = clientToken;
    }

    public void setCustomerId(String customerId) {
        if (body == null) {
            body = new Body();
        }
        body.customer_id = customerId;
    }

    public String customerId(){
        return body != null ? body.customer_id : null;
    }
}
