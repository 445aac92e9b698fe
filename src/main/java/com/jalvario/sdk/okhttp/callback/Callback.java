/*
 * Response handler for RequestCall: parseNetworkResponse turns the body into T, then onResponse or
 * onError receives the outcome.
 */
package com.jalvario.sdk.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on the HTTP thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
