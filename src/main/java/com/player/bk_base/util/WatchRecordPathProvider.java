/*
 * Builds the full path of watchRecord.json in the app's internal files directory as a
 * zero-argument function, which WatchRecordUtil hands to a lazy initializer.
 */
package com.player.bk_base.util;

import android.content.Context;

import com.player.bk_base.net.ApplicationProvider;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import java.io.File;

 final class WatchRecordPathProvider extends Lambda<String> implements Function0<String> {
    public static final WatchRecordPathProvider INSTANCE = new WatchRecordPathProvider();

    public WatchRecordPathProvider() {
        super(0);
    }

    @Override

    public final String invoke() {
        Context content = ApplicationProvider.INSTANCE.getCONTEXT();
        // Throws if ApplicationProvider holds no context yet.
        Intrinsics.checkNotNull(content);
        String path = content.getFilesDir().getPath();
        return path + File.separator + "watchRecord.json";
    }
}
