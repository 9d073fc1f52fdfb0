/*
 * Holds stateless helpers reached through the INSTANCE singleton. Two of them read the running
 * package's version code and version name from PackageManager, and return an empty string when the
 * package lookup fails. The third fetches a text body from a URL kept in the app's string
 * resources. That helper uses the context stored in ApplicationProvider, and does blocking network
 * I/O on the calling thread.
 */
package com.player.bk_base.util;

import kotlin.coroutines.Continuation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class IPUtil {
    public static final IPUtil INSTANCE = new IPUtil();

    private IPUtil() {

    }

    public final String getVersionCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageManager manager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(manager, "context.packageManager");
        String versionCode;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(info, "manager.getPackageInfo(context.packageName, 0)");
            // API 28 added getLongVersionCode, which also carries versionCodeMajor in its upper 32
            // bits; older releases only have the int versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = String.valueOf(info.getLongVersionCode());
            } else {
                versionCode = String.valueOf(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A NameNotFoundException yields an empty string, so callers get "" instead of an
            // exception.
            versionCode = "";
        }
        return versionCode;
    }


    public final String getVersionName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageManager manager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(manager, "context.packageManager");
        String versionName;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(info, "manager.getPackageInfo(context.packageName, 0)");
            versionName = info.versionName;
            // Throws if the package declares no versionName, unlike the lookup failure below,
            // which returns an empty string.
            Intrinsics.checkNotNullExpressionValue(versionName, "info.versionName");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    public final Object netIp(Continuation<? super String> continuation) {
        String http = com.player.bk_base.net.ApplicationProvider.CONTEXT.getString(com.player.boke.R.string.ip_echo_url);
        HttpURLConnection httpConnection = null;
        try {
            URL infoUrl = new URL(http);//定义URL对象
            URLConnection connection = infoUrl.openConnection();//打开URL连接，返回一个URLConnection实例

            Intrinsics.checkNotNullExpressionValue(connection, "infoUrl.openConnection()");
            httpConnection = (HttpURLConnection) connection;
            // Only a 200 status reads the body; any other status falls through to the empty
            // result.
            if (httpConnection.getResponseCode() == 200) {
                try (InputStream inputStream = httpConnection.getInputStream()) {
                    // Decodes the body as GB2312; readLine drops line terminators, so a body of
                    // several lines comes back joined with no separators.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "gb2312"));
                    String str;
                    StringBuilder builder = new StringBuilder();
                    while ((str = reader.readLine()) != null) {
                        builder.append(str);
                    }
                    inputStream.close();
                    String response = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(response, "builder.toString()");
                    return response;
                }
            }
        } catch (IOException e) {
            // An IOException from connecting or reading is printed, and the method then returns an
            // empty string.
            e.printStackTrace();
        }
        // A non-200 status or a failed read lets the connection go before the empty answer.
        if (httpConnection != null) {
            httpConnection.disconnect();
        }
        return "";
    }

}
