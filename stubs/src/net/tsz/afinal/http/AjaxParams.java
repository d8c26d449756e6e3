/*
 * Stand-in for the afinal library's AjaxParams (not available from a registry).
 * A small stand-in: request parameters sent as a form-encoded body.
 */
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value parameters of a POST request, encoded as application/x-www-form-urlencoded.
 */
public class AjaxParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Only string values are taken; afinal's AjaxParams also accepts files, which it sends as a
     * multipart body.
     */
    public void put(String key, String value) {
        params.put(key, value);
    }

    /** The form-encoded body, e.g. "a=1&b=x+y". */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
