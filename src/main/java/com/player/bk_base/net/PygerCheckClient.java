/*
 * Singleton Retrofit client that keeps only the base DNS, timeout and proxy settings, because its
 * handleBuilder adds nothing to the builder.
 */
package com.player.bk_base.net;

import android.annotation.SuppressLint;

import okhttp3.OkHttpClient;

public final class PygerCheckClient extends BaseRetrofitClient {

    public static final PygerCheckClient INSTANCE = new PygerCheckClient();

    private PygerCheckClient() {
        super();
    }

    @SuppressLint("HardwareIds")
    @Override
    public void handleBuilder(OkHttpClient.Builder builder) {
    }
}
