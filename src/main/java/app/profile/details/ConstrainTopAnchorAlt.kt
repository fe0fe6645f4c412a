/*
 * Places an element directly below anchorRef and starts it at the parent's start edge, with no
 * link to the anchor's horizontal position.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class ConstrainTopAnchorAlt(
    val anchorRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(__constrainScope: ConstrainScope) {
        __constrainScope.top.linkTo(anchorRef.bottom)
        __constrainScope.start.linkTo(__constrainScope.parent.start)
    }
}
