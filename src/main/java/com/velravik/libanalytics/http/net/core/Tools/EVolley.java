package com.velravik.libanalytics.http.net.core.Tools;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.velravik.libanalytics.http.net.core.RequestQueue;
import com.velravik.libanalytics.http.net.core.Response;
import com.velravik.libanalytics.http.net.core.VolleyError;

/**
 * Creates the SDK's request queue and adapts its listeners to the served Volley.
 */
public class EVolley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(Volley.newRequestQueue(context.getApplicationContext()));
    }

    public static <T> com.android.volley.Response.Listener<T> listener(final Response.Listener<T> listener) {
        return new com.android.volley.Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        };
    }

    public static com.android.volley.Response.ErrorListener errorListener(final Response.ErrorListener listener) {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                if (listener != null) {
                    listener.onErrorResponse(VolleyError.from(error));
                }
            }
        };
    }
}
