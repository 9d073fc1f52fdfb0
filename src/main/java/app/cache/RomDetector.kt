package app.cache

import android.os.Build

object RomDetector {
    /**
     * True on Xiaomi's MIUI.
     */
    fun isMiui(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
}
