package org.evvovo.common.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in insertion order; get() returns a new, empty set each time.
 */
public class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public static HttpParams get() {
        return new HttpParams();
    }

    public HttpParams addParam(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
