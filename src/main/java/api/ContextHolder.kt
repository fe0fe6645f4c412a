/*
 * Plain holder exposing the Context passed at construction.
 */
package api

import android.content.Context
import app.prefs.AppPreferences

class ContextHolder(val context: Context, appSharedStorage: AppPreferences)
