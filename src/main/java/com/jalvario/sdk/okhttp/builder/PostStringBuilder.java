/*
 * Builds a POST whose body is the given string.
 */
package com.jalvario.sdk.okhttp.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    /** The body goes with the Content-type header the caller adds. */
    @Override
    protected Request buildRequest(Request.Builder builder) {
        // Null content posts an empty body; the null media type leaves Content-Type to a header
        // the caller adds.
        return builder.post(RequestBody.create(content == null ? "" : content, null)).build();
    }
}
