/*
 * Collects a url and headers for one request and turns them into a RequestCall; each subclass
 * decides the HTTP method. T is the subclass, so chained calls keep its own methods, such as
 * content() on the POST builder.
 */
package com.jalvario.sdk.okhttp.builder;

import com.jalvario.sdk.okhttp.request.RequestCall;
import com.jalvario.sdk.okhttp.utils.Exceptions;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected final Request.Builder builder = new Request.Builder();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        builder.addHeader(key, val);
        return (T) this;
    }

    /**
     * The url must be set before build(); it is applied last, so the latest url() call wins.
     */
    public RequestCall build() {
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        builder.url(url);
        return new RequestCall(buildRequest(builder));
    }

    protected abstract Request buildRequest(Request.Builder builder);
}
