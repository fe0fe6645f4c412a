/*
 * Click callback that passes LOCATION_PERMISSION and true to the owning holder's onHomeClick.
 */
package app.home

import enums.EnumHomeClickType

class LocationPermissionAction(val owner: LocationViewHolder) : () -> Unit {
    override fun invoke() {
        owner.onHomeClick(EnumHomeClickType.LOCATION_PERMISSION, true)
    }
}
