// Stand-in for the Samsung Wallet partner service behind the membership card's "add to wallet" button
// (the wallet app, its availability check and its card server can't be had). The wallet runs on
// Samsung devices only, so the availability check is the device's manufacturer; adding hands the
// member's card (name, card number, expiry) to whatever app views an "add to wallet" link.
package app.loyalty

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.account.model.UserProfile

open class WalletCardProvider {

    val countryCode: String = "AE"
    val serviceType: String = "WALLET"
    val partnerId: String = "local"

    suspend fun isWalletSupported(): Boolean = WalletSupportCheck(this)()

    fun checkAvailable(model: String, countryCode: String, serviceType: String, partnerId: String): Boolean =
        Build.MANUFACTURER.equals("samsung", ignoreCase = true)

    fun addToWallet(context: Context, user: UserProfile?) {
        if (user == null) return
        val link = Uri.Builder().scheme("wallet").authority("add")
            .appendQueryParameter("name", "${user.firstNameEn ?: ""} ${user.lastNameEn}")
            .appendQueryParameter("card_number", user.emiratesId)
            .appendQueryParameter("expiry", user.accountExpiry)
            .build()
        context.startActivity(Intent(Intent.ACTION_VIEW, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
