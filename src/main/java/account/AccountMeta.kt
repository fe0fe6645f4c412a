/*
 * Tags SDK data with the app id it belongs to; AccountData holds that tag for subclasses to
 * extend.
 */
package account

/** The account (app id) a piece of SDK data belongs to. */
class AccountMeta(val appId: String) {
    override fun toString(): String = "AccountMeta(appId='$appId')"
}

/** Data handed to the app for one account. */
open class AccountData(val accountMeta: AccountMeta)
