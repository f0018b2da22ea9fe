/*
 * Creates one shared AsyncHttpClient on the first getClient call and returns that same instance on
 * every later call.
 */
package com.brinedor.locker.wallpaper;

import com.loopj.android.http.AsyncHttpClient;

public class ReadNetClient {
    private static AsyncHttpClient client = null;
    private final static String TAG = "ReadNetClient";

    public static AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
