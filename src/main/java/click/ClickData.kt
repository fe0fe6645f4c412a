package click

import account.AccountData
import account.AccountMeta
import actions.Action
import cards2.Card

/** A click on a card's action, for the account the card belongs to. */
class ClickData(accountMeta: AccountMeta, val card: Card, val action: Action) : AccountData(accountMeta)
