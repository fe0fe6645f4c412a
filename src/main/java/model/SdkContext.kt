package model

/** The app the SDK runs in: its version code and name. */
class SdkContext(val versionCode: Int, val versionName: String)
