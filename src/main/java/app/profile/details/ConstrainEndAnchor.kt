/*
 * Links only an element's top to anchorRef's bottom, which places it below the anchor with no
 * horizontal constraint.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class ConstrainEndAnchor(
    val anchorRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(__constrainScope: ConstrainScope) {
        __constrainScope.top.linkTo(anchorRef.bottom)
    }
}
