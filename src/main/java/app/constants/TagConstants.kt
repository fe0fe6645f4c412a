/*
 * Exposes the environment config's tag as a static Java field.
 */
package app.constants

import app.auth3.EnvironmentConfig

object TagConstants {
    @JvmField
    val tag = EnvironmentConfig.tag
}
