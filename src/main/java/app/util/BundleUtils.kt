package app.util

import android.os.Bundle

/** A bundle holding one string: [value] under [key]. */
fun singleStringBundle(key: String, value: String) = Bundle().apply { putString(key, value) }
