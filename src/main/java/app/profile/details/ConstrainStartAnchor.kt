/*
 * Aligns an element's start with anchorRef's start and its top with anchorRef's bottom, which
 * stacks it below the anchor with matching start edges.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class ConstrainStartAnchor(
    val anchorRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(__constrainScope: ConstrainScope) {
        __constrainScope.start.linkTo(anchorRef.start)
        __constrainScope.top.linkTo(anchorRef.bottom)
    }
}
