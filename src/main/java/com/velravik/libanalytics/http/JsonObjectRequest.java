package com.velravik.libanalytics.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.velravik.libanalytics.http.net.core.AuthFailureError;
import com.velravik.libanalytics.http.net.core.Tools.EVolley;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * Sends a JSON body and parses the answer as a JSON object.
 */
class JsonObjectRequest extends JsonRequest<JSONObject> {

    JsonObjectRequest(int method, String url, String requestBody,
                      com.velravik.libanalytics.http.net.core.Response.Listener<JSONObject> listener,
                      com.velravik.libanalytics.http.net.core.Response.ErrorListener errorListener) {
        super(method, url, requestBody, EVolley.listener(listener), EVolley.errorListener(errorListener));
    }

    /** No headers of its own; the callers add theirs. */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
