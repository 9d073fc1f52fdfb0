/*
 * Builds Retrofit service proxies over an OkHttp client. This class fixes the client's DNS,
 * connect timeout and proxy setting, and subclasses supply the rest of its setup through
 * handleBuilder. Each getService or getTestService call builds a fresh OkHttpClient and Retrofit
 * instance, so handleBuilder runs once per call.
 */
package com.player.bk_base.net;

import retrofit2.converter.gson.GsonConverterFactory;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class BaseRetrofitClient {

    private static final int TIME_OUT = 5;

    public static final Companion Companion = new Companion();

    private final OkHttpClient getClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The connect timeout is 5 seconds, NO_PROXY makes requests ignore any system proxy, and
        // host names resolve through OkHttpDns.
        builder.dns(OkHttpDns.INSTANCE).connectTimeout(TIME_OUT, TimeUnit.SECONDS).proxy(Proxy.NO_PROXY);

        // Runs after the base settings, so a subclass can override any of them.
        handleBuilder(builder);

        final OkHttpClient build = builder.build();

        return build;
    }

    public abstract void handleBuilder(OkHttpClient.Builder builder);

    public final <S> S getService(Class<S> serviceClass, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        return builder.client(getClient()).addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl).build().create(serviceClass);
    }

    /**
     * Same as getService but without the converter step.
     */
    public final <S> S getTestService(Class<S> serviceClass, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // With no converter factory, service methods are limited to Retrofit's built-in body
        // types, such as ResponseBody.
        return builder.client(getClient())
                .baseUrl(baseUrl).build().create(serviceClass);
    }

    public static final class Companion {

        private Companion() {
        }

    }

}
