/*
 * Pins an element's end to the parent end, its top to firstRef's top and its bottom to secondRef's
 * bottom, stretching it vertically across both references.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class ConstrainDualAnchorsAlt(
    val firstRef: ConstrainedLayoutReference,
    val secondRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(__constrainScope: ConstrainScope) {
        __constrainScope.end.linkTo(__constrainScope.parent.end)
        __constrainScope.top.linkTo(firstRef.top)
        __constrainScope.bottom.linkTo(secondRef.bottom)
    }
}
