/*
 * Produces a device identifier string as a Kotlin no-argument function, used as a lazily computed
 * mobile code. When the application Context is set, it asks DeviceIdUtil first. If that yields
 * null, it falls back to the secure android_id setting.
 */
package com.player.bk_base.net;

import android.content.Context;
import android.provider.Settings;

import com.player.bk_base.util.DeviceIdUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MobileCodeProvider extends Lambda<String> implements Function0<String> {

    public static final MobileCodeProvider INSTANCE = new MobileCodeProvider();

    public MobileCodeProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        Context context = ApplicationProvider.INSTANCE.getCONTEXT();
        String deviceId = null;
        if (context != null) {
            deviceId = DeviceIdUtil.INSTANCE.getDeviceId(context);
        }
        if (deviceId == null) {
            Context context1 = ApplicationProvider.INSTANCE.getCONTEXT();
            deviceId = Settings.Secure.getString(context1.getContentResolver(), "android_id");
        }
        // Settings.Secure.getString returns null when the setting is absent, so the result can
        // still be null.
        return deviceId;
    }
}
