package app.di.fragments

import android.widget.CompoundButton
import app.auth3.AuthConfig
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.PreferencesFragment

/**
 * Switch listeners in PreferencesFragment.
 *
 * Mode 0 — biometric switch: when turned on, shows the biometric prompt;
 * when turned off, stores the disabled state.
 *
 * Otherwise — push notification switch: sends
 * "is_enable_push_notifications" in a profile update.
 */
class PreferenceToggleListener(
    private val fragment: PreferencesFragment,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        when (mode) {
            0 -> {
                PreferencesFragment.DEFAULT_INDEX
                // Turning on only starts the prompt; the enabled state is not stored here, so the
                // switch may be on before authentication succeeds.
                if (isChecked) {
                    fragment.biometricPrompt.authenticate(fragment.promptInfo)
                } else {
                    val storage = fragment.appSharedStorage
                    // Locked on the storage object so concurrent writes to it do not interleave.
                    synchronized(storage) {
                        storage.putBoolean(storage.biometricEnabledKey, isChecked)
                    }
                }
            }
            else -> {
                PreferencesFragment.DEFAULT_INDEX
                // Each toggle sends its own update request with the new switch value.
                AuthConfig.buildDefaultParams()
                    .also { it["is_enable_push_notifications"] = isChecked }
                    .also { fragment.sharedViewModel.updateProfile(it) }
            }
        }
    }
}
