/*
 * Wraps Glide's request manager; load turns a URL into the SDK's RequestBuilder for chained
 * options.
 */
package com.lorrera.imgmodule;

public class RequestManager {
    private final com.bumptech.glide.RequestManager manager;

    RequestManager(com.bumptech.glide.RequestManager manager) {
        this.manager = manager;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(manager.load(url));
    }
}
