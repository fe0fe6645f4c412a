/*
 * Places an element under anchorRef with the same start edge, by linking its start to the anchor's
 * start and its top to the anchor's bottom.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class ConstrainStartAnchorAlt(
    val anchorRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(__constrainScope: ConstrainScope) {
        __constrainScope.start.linkTo(anchorRef.start)
        __constrainScope.top.linkTo(anchorRef.bottom)
    }
}
