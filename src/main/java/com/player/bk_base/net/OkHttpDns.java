/*
 * Resolves host names for OkHttp. It first asks HttpDnsCache for an IP string and resolves that
 * literal when one is returned; otherwise it defers to the system resolver.
 */
package com.player.bk_base.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

import kotlin.collections.ArraysKt;

public final class OkHttpDns implements Dns {

    public static final OkHttpDns INSTANCE = new OkHttpDns();

    private static final HttpDnsCache mDnsCache = HttpDnsCache.INSTANCE;

    private OkHttpDns() {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip = mDnsCache.getIpByHostAsync(hostname);
        // isEmptyIp is true when the returned string has at least one character; an empty string
        // sends the lookup to Dns.SYSTEM.
        boolean isEmptyIp = ip.length() > 0;
        if (isEmptyIp) {
            // getAllByName parses an IP literal without a DNS query, and the resulting array is
            // turned into the mutable list that OkHttp expects.
            InetAddress[] byName = InetAddress.getAllByName(ip);
            return ArraysKt.toMutableList(byName);
        } else {
            List<InetAddress> inetAddressList = Dns.SYSTEM.lookup(hostname);
            return inetAddressList;
        }
    }

}
