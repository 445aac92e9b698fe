/*
 * Runs one built Request asynchronously with OkHttp and reports the outcome to a Callback on the
 * main thread. Parsing runs on OkHttp's own thread, while onResponse and onError are posted
 * through OkHttpUtils.deliver; the id passed is always 0.
 */
package com.jalvario.sdk.okhttp.request;

import com.jalvario.sdk.okhttp.OkHttpUtils;
import com.jalvario.sdk.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    /**
     * Both timeouts are in milliseconds; 0 keeps the shared client's setting.
     */
    private long connTimeOut;
    private long readTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        // A derived client is built only when a timeout is set; connTimeOut(3000) gives a 3 s
        // connect timeout while the read timeout stays the shared client's. The shared client
        // itself is never changed.
        if (connTimeOut > 0 || readTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                utils.deliver(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx answer such as 404 reaches onError as an IOException carrying the
                    // code, and the body is not parsed.
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed , reponse's code is : " + response.code());
                        utils.deliver(() -> callback.onError(call, e, 0));
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, 0);
                    utils.deliver(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    // A parse failure also goes to onError, so onResponse never receives a partly
                    // parsed result.
                    utils.deliver(() -> callback.onError(call, e, 0));
                } finally {
                    // Closed on every path, after parsing has already read the body.
                    response.close();
                }
            }
        });
    }
}
