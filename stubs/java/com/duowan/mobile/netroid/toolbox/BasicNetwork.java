/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): runs a request on a stack
 * and turns the answer into text, or into a NetroidError for a failed one.
 */
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.stack.HurlStack;

import java.io.IOException;
import java.nio.charset.Charset;

public class BasicNetwork {

    private final HurlStack stack;
    private final Charset charset;

    public BasicNetwork(HurlStack stack, String charset) {
        this.stack = stack;
        this.charset = Charset.forName(charset);
    }

    public byte[] performBytes(Request<?> request) throws NetroidError {
        Object[] answer;
        try {
            // One attempt with no retry on timeout, unlike the library's BasicNetwork, which
            // retries by the request's retry policy.
            answer = stack.performRequest(request);
        } catch (IOException e) {
            throw new NetroidError(e.toString(), 0, e);
        }
        int status = (Integer) answer[0];
        if (status < 200 || status > 299) {
            throw new NetroidError("HTTP " + status, status, null);
        }
        return (byte[]) answer[1];
    }

    public String performRequest(Request<?> request) throws NetroidError {
        return new String(performBytes(request), charset);
    }
}
