package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

/** The e-mail notifications switch: the profile field update/user sets. */
const val ENABLE_EMAIL_NOTIFICATIONS = "enable_email_notifications"

/** The push notifications switch: the profile field update/user sets. */
const val ENABLE_PUSH_NOTIFICATION = "enable_push_notification"

/**
 * A notification preference that the member switched on or off in the preferences screen, named by
 * its profile field (SharedViewModel.communication saves it and hands it to the SDK).
 */
data class NotificationPreference(val name: String, val enabled: Boolean)
