/*
 * Declares a concrete subclass of WalletCardProvider that adds no members.
 */
package app.loyalty

class CardDefaults: WalletCardProvider()
