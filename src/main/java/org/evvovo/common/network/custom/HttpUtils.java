/*
 * Each method only describes a request: the work inside fromCallable runs when the Observable is
 * subscribed, and every subscription sends a fresh request. Data goes through fullUrl, then
 * encode, then a new connection, then readBody for the status and text, then parse. The connection
 * is disconnected in a finally block on both success and error.
 */
package org.evvovo.common.network.custom;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import org.evvovo.common.bean.HttpParams;
import org.evvovo.common.config.WebConfig;

/**
 * Plain HttpURLConnection requests wrapped in an Observable that runs on the subscribing thread.
 * A non-2xx status is an IOException. For String.class the body is emitted as is, otherwise it is
 * parsed with Gson. A url starting with "/" is relative to WebConfig.getWebAddress().
 */
public class HttpUtils {

    public static <T> Observable<T> doPost(final String url, final HttpParams params, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl(url)).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Builds a form body, e.g. params name="a b" and n=1 become name=a+b&n=1 in
                    // UTF-8.
                    byte[] body = encode(params.getParams()).getBytes("UTF-8");
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        // The stream is closed even if the write fails; that exception then
                        // reaches onError.
                        out.close();
                    }
                    return parse(readBody(connection), clazz);
                } finally {
                    connection.disconnect();
                }
            }
        });
    }

    public static <T> Observable<T> doGet(final String url, final Map<String, Object> params, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String requestUrl = fullUrl(url);
                String query = encode(params);
                // An empty map adds nothing; otherwise an existing query is extended, e.g.
                // "/list?page=2" with size=10 gives the web address plus "/list?page=2&size=10".
                if (!query.isEmpty()) {
                    requestUrl += (requestUrl.contains("?") ? "&" : "?") + query;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                try {
                    connection.setRequestMethod("GET");
                    return parse(readBody(connection), clazz);
                } finally {
                    connection.disconnect();
                }
            }
        });
    }

    private static String fullUrl(String url) {
        return url.startsWith("/") ? WebConfig.getWebAddress() + url : url;
    }

    private static String encode(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Any status outside 200–299, e.g. 404 or 500, is thrown before the body is read and
        // reaches the subscriber's onError.
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + " for " + connection.getURL());
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Class<T> clazz) {
        // Class objects are unique per class loader, so == is enough to detect String.class.
        if (clazz == String.class) {
            return (T) body;
        }
        // Gson returns null for an empty body, and RxJava's fromCallable turns a null result into
        // a NullPointerException in onError.
        return new Gson().fromJson(body, clazz);
    }
}
