/*
 * Sends HTTP requests over HttpURLConnection. httpRequest does the blocking exchange and returns
 * the body as text. doRequest runs it for a RequestModel in an AsyncTask and turns the outcome
 * into exactly one DataCallback answer. httpRequest reports failures as IOException, and doRequest
 * turns any exception, including a body that is not JSON, into an error string.
 */
package com.gamesdk.baselibs.network;

import android.content.Context;
import android.os.AsyncTask;

import com.gamesdk.baselibs.network.model.RequestModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class DoRequestUtils {

    /**
     * Posts the request's params as a form to its url off the main thread, then answers the
     * callback on the main thread with the reply parsed as JSON, or with the error.
     */
    public static void doRequest(Context context, final DataCallback<JSONObject> callback, final RequestModel model) {
        // The task result is typed Object so that one value can carry either the parsed JSONObject
        // or an error string; onPostExecute tells them apart by type.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    // A reply that is not a JSON object, such as plain text or an array like [1],
                    // throws JSONException here and ends as an error.
                    return new JSONObject(httpRequest("POST", model.getUrl(), model.getParams()));
                } catch (Exception e) {
                    // callbackError receives the exception's toString, which is its class name and
                    // message.
                    return e.toString();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof JSONObject) {
                    callback.callbackSuccess((JSONObject) result);
                } else {
                    callback.callbackError((String) result);
                }
            }
        }.execute();
    }

    /**
     * Sends params URL-encoded, as the query of a GET or the form of a POST, and returns the body
     * of a 200 reply; any other status throws.
     */
    public static String httpRequest(String method, String url, Map<?, ?> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values go through String.valueOf before UTF-8 URL encoding, so a null value
            // is sent as the text null and a space becomes +. For example, {a: "x y"} gives a=x+y.
            // Pairs follow the map's iteration order.
            form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        boolean post = "POST".equals(method);
        // A GET carries the form in the url, joined with & when the url already has a query and
        // with ? otherwise. An empty form leaves the url unchanged.
        if (!post && form.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each give up after 10 seconds with an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // A POST always writes a body, an empty one when there are no params, and closes
                // the stream before the status is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // Only 200 counts as success; any other code, 201 and 204 included, throws with that
            // code in the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the reply in 4096-byte chunks until read returns -1. The whole body is
                // then decoded as UTF-8 at once, so a multi-byte character split across two chunks
                // still comes out whole.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs both on success and on any throw, releasing the connection.
            connection.disconnect();
        }
    }
}
