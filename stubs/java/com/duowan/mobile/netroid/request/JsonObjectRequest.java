/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): a request whose answer is a
 * JSON object. The app's POSTs hand a form-encoded String body.
 */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class JsonObjectRequest extends Request<JSONObject> {

    private final String body;

    public JsonObjectRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
        this(jsonRequest == null ? Method.GET : Method.POST, url,
                jsonRequest == null ? null : jsonRequest.toString(), listener);
    }

    public JsonObjectRequest(int method, String url, String body, Listener<JSONObject> listener) {
        super(method, url, listener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected JSONObject parseResponse(String text) throws Exception {
        return new JSONObject(text);
    }
}
