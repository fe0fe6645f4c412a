package cards.parser

class TrackDeliveredMessage(val dataManager: DataManager) : () -> String {
    override fun invoke() = "${dataManager.tag} syncCardsGreaterThanAppExpiry() : Will track delivered cards"
}

class TrackDeliveredErrorMessage(val dataManager: DataManager) : () -> String {
    override fun invoke() = "${dataManager.tag} syncCardsGreaterThanAppExpiry() : "
}
