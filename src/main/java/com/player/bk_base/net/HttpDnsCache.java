/*
 * Host-to-IP lookup whose getIpByHostAsync returns an empty string for every host name.
 */
package com.player.bk_base.net;

public final class HttpDnsCache {

    public static final HttpDnsCache INSTANCE = new HttpDnsCache();

    private HttpDnsCache() {
    }

    public final String getIpByHostAsync(String name) {
        return "";
    }

}
