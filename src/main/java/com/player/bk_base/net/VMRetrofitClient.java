/*
 * Singleton Retrofit client whose OkHttp builder adds a 10 MiB response cache, a lazily created
 * persistent cookie jar and an interceptor. The interceptor stamps each request with device code,
 * app version and IP headers, and it forces cache reads when offline. It also rewrites the
 * response Cache-Control so that cached responses stay usable. The application Context in
 * ApplicationProvider must be set before any service is built, because handleBuilder throws
 * otherwise and the interceptor reads it on every request.
 */
package com.player.bk_base.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.player.bk_base.net.cook.PersistentCookieJar;
import com.player.bk_base.util.IPUtil;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

import m9.CacheStore;
import netutil.NetworkUtil;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class VMRetrofitClient extends BaseRetrofitClient {

    public static final VMRetrofitClient INSTANCE = new VMRetrofitClient();

    //储存cookie
    private static final Lazy cookieJarDelegate = LazyKt.lazy(CookieJarProvider.INSTANCE);
    //创建设备唯一标示
    private static final Lazy mobileCodeDelegate = LazyKt.lazy(MobileCodeProvider.INSTANCE);

    private VMRetrofitClient() {
        super();
    }

    /**
     * The first call builds the jar through CookieJarProvider; later calls, and every client built
     * by getService, share that same jar.
     */
    private final PersistentCookieJar getCookieJar() {
        return ((PersistentCookieJar) cookieJarDelegate.getValue());
    }

    /**
     * Computed once on the first request and then reused, so a later Context change has no effect
     * on it.
     */
    private final String getMobileCode() {
        return (String) mobileCodeDelegate.getValue();
    }

    /**
     * Falls back to an empty string when no Context is set, so the apkVersion header always gets a
     * value.
     */
    private final String versionCode() {
        Context context = ApplicationProvider.INSTANCE.getCONTEXT();
        String versionCode;
        if (context != null) {
            versionCode = IPUtil.INSTANCE.getVersionCode(context);
        } else {
            versionCode = "";
        }
        return versionCode;
    }

    /**
     * Returns a request with the same method, body and URL, rebuilt through HttpUrl.Builder and
     * Request.Builder.
     */
    private final Request addParam(Request oldRequest) {
        HttpUrl.Builder oldUrl = oldRequest.url().newBuilder();
        Request request = oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body())
                .url(oldUrl.build()).build();
        return request;
    }

    @SuppressLint("HardwareIds")
    @Override
    public void handleBuilder(OkHttpClient.Builder builder) {
        // Checked up front because the cache directory below is derived from this Context.
        if (ApplicationProvider.INSTANCE.getCONTEXT() == null) {
            throw new NullPointerException("ApplicationProvider.CONTEXT is null");
        }
        Context context = ApplicationProvider.INSTANCE.getCONTEXT();
        File cacheDir = context.getCacheDir();
        // Responses are stored in a "responses" folder under the app cache directory, capped at 10
        // * 1024 * 1024 = 10,485,760 bytes.
        File httpCacheDir = new File(cacheDir, "responses");
        builder.cache(new Cache(httpCacheDir, 10 * 1024 * 1024)).cookieJar(getCookieJar())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    NetworkUtil netWorkState = NetworkUtil.INSTANCE;
                    Context currentContext = ApplicationProvider.INSTANCE.getCONTEXT();
                    // Connectivity decides whether this request may use the network or must be
                    // answered from the cache.
                    boolean netWork = netWorkState.isConnected(currentContext);
                    Request.Builder aBuilder = request.newBuilder();
                    if (!netWork) {
                        // Offline requests carry the same three values plus CacheControl.FORCE_CACHE.
                        aBuilder.header("mobileCode", getMobileCode()).header("apkVersion", versionCode())
                                .header("mobileIP", CacheStore.INSTANCE.getIpAddress()).cacheControl(CacheControl.FORCE_CACHE);
                    } else {
                        // header replaces any existing value with the same name instead of adding
                        // a second one.
                        aBuilder.header("mobileCode", getMobileCode()).header("apkVersion", versionCode())
                                .header("mobileIP", CacheStore.INSTANCE.getIpAddress());
                    }
                    Request requestBuilder = aBuilder.build();
                    Response response = chain.proceed(addParam(requestBuilder));
                    Context context1 = ApplicationProvider.INSTANCE.getCONTEXT();
                    // Connectivity is checked again after the call returns, so the state at that
                    // moment picks the response caching policy.
                    if (netWorkState.isConnected(context1)) {
                        // A max-age of 60 * 60 = 3600 seconds lets the cache serve this response
                        // without revalidation for one hour.
                        int maxAge = 60 * 60;
                        response = response.newBuilder().removeHeader("Pragma")
                                .header("Cache-Control", "public, max-age=" + maxAge).build();
                    } else {
                        // A max-stale of 60 * 60 * 24 * 28 = 2,419,200 seconds accepts cached
                        // copies up to 28 days past expiry.
                        int maxStale = 60 * 60 * 24 * 28;
                        response = response.newBuilder().removeHeader("Pragma")
                                .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).build();
                    }
                    return response;
                });
    }

}
