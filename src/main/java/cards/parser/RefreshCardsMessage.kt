package cards.parser

class RefreshCardsMessage(val dataManager: DataManager) : () -> String {
    override fun invoke() = "${dataManager.tag} refreshCards() : "
}

class RefreshCardsErrorMessage(val dataManager: DataManager) : () -> String {
    override fun invoke() = "${dataManager.tag} refreshCards() : "
}
