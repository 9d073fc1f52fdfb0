package com.player.bk_base.util

import android.content.Context
import java.util.UUID

object DeviceIdUtil {
    private const val KEY = "device_id"

    /**
     * A random id made on the first call and kept in the app's preferences, so it stays the same
     * for this install.
     */
    fun getDeviceId(context: Context): String? {
        val preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        return preferences.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY, it).apply()
        }
    }
}
