/*
 * Builds the SDK's request queue on the served Volley and wraps the SDK's own listener types as
 * Volley listeners. newRequestQueue returns a queue that is already started, so requests added
 * through the wrapper are dispatched at once. The two adapters pass Volley's callbacks through,
 * converting each error with VolleyError.from, and drop them when no listener was given.
 */
package com.velravik.libanalytics.http.net.core.Tools;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.velravik.libanalytics.http.net.core.RequestQueue;
import com.velravik.libanalytics.http.net.core.Response;
import com.velravik.libanalytics.http.net.core.VolleyError;

import java.io.File;

/**
 * Creates the SDK's request queue and adapts its listeners to the served Volley.
 */
public class EVolley {
    private static final String CACHE_DIR = "pecker_volley";

    /** A started queue over HttpURLConnection, caching in the app's cache folder. */
    public static RequestQueue newRequestQueue(Context context) {
        // Going through the application context keeps the queue from holding an Activity; the
        // cache sits in a pecker_volley subfolder of the app cache.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
        com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(
                new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        // Without start no dispatcher threads run, so added requests would never be sent.
        queue.start();
        return new RequestQueue(queue);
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
