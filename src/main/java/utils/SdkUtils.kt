package utils

import android.content.Context
import android.content.SharedPreferences

/** The SDK's own preferences file. */
fun Context.getSharedPrefsV2(): SharedPreferences =
    getSharedPreferences("sdk_core_preferences", Context.MODE_PRIVATE)
