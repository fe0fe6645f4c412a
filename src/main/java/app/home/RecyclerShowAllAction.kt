/*
 * Click callback that passes SHOW_ALL and its section to the owning holder's onHomeClick.
 */
package app.home

import enums.EnumHomeClickType
import home.sections.Section

class RecyclerShowAllAction(val owner: RecyclerSectionViewHolder, val item: Section) :
    () -> Unit {
    override fun invoke() {
        owner.onHomeClick(EnumHomeClickType.SHOW_ALL, item)
    }
}
