/*
 * Turns the url and headers gathered by the base builder into a GET request.
 */
package com.jalvario.sdk.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request buildRequest(Request.Builder builder) {
        return builder.get().build();
    }
}
