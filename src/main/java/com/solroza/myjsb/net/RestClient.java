/*
 * Sends GET requests to the API server. A Builder collects the url, params, tag and callbacks, and
 * build wraps it in a RestClient whose get does the work. get resolves the url against
 * AppContext's host, queues the call on one shared OkHttp client and posts each outcome through a
 * main-thread Handler, running end before the outcome callback on both paths.
 */
package com.solroza.myjsb.net;

import android.os.Handler;
import android.os.Looper;

import com.solroza.myjsb.net.callback.IError;
import com.solroza.myjsb.net.callback.IFailure;
import com.solroza.myjsb.net.callback.IRequest;
import com.solroza.myjsb.net.callback.ISuccess;
import com.solroza.myjsb.net.configs.AppContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to the API server, set up through {@link #builder()}. A 2xx reply goes to success
 * with the body, any other status to error, a call that fails to failure; onRequest's start and
 * end bracket the call. Every callback runs on the main thread.
 */
public class RestClient {
    /**
     * One client for all requests, so calls share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Builder builder;

    private RestClient(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Sends an asynchronous GET with the params as query parameters. */
    public void get() {
        // The path is joined to the host by plain concatenation, so exactly one of them must
        // supply the slash between them. HttpUrl.get throws if the result is not a valid http or
        // https url.
        HttpUrl.Builder url = HttpUrl.get(AppContext.getApiHost() + builder.url).newBuilder();
        // String.valueOf turns an int 1 into 1 and a null value into the text null;
        // addQueryParameter percent-encodes both key and value.
        for (Map.Entry<?, ?> param : builder.params.entrySet()) {
            url.addQueryParameter(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
        }
        Handler main = new Handler(Looper.getMainLooper());
        // onRequestStart runs on the calling thread, before the call is queued.
        if (builder.request != null) {
            builder.request.onRequestStart();
        }
        // enqueue returns at once; the callback methods below run on OkHttp worker threads.
        CLIENT.newCall(new Request.Builder().url(url.build()).tag(builder.tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    end();
                    builder.failure.onFailure();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The body is read here, off the main thread, because string blocks on the
                    // network and also closes the body.
                    body = response.body().string();
                } catch (IOException e) {
                    // A body that cannot be read counts as a failed call, so only failure runs,
                    // not error.
                    onFailure(call, e);
                    return;
                }
                main.post(() -> {
                    end();
                    // e.g. a 404 reaches error as code 404 with the reply's status message, and
                    // its body is dropped.
                    if (response.isSuccessful()) {
                        builder.success.onSuccess(body);
                    } else {
                        builder.error.onError(response.code(), response.message());
                    }
                });
            }
        });
    }

    private void end() {
        if (builder.request != null) {
            builder.request.onRequestEnd();
        }
    }

    public static class Builder {
        private String url;
        /**
         * Starts empty, so get with no params adds no query string.
         */
        private Map<?, ?> params = new HashMap<>();
        private Object tag;
        /**
         * get calls success, error and failure without checking them, so callers set all three;
         * only request may be left unset.
         */
        private ISuccess success;
        private IError error;
        private IFailure failure;
        private IRequest request;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<?, ?> params) {
            this.params = params;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder success(ISuccess success) {
            this.success = success;
            return this;
        }

        public Builder error(IError error) {
            this.error = error;
            return this;
        }

        public Builder failure(IFailure failure) {
            this.failure = failure;
            return this;
        }

        public Builder onRequest(IRequest request) {
            this.request = request;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
