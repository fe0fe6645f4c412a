package config

/** The SDK's defaults for the app. */
class SdkConfig(val isEnabled: Boolean)
