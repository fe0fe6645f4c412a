/*
 * Links an element's top to anchorRef's bottom and its start to the parent's start, so it sits
 * below the anchor at the parent's start edge.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class ConstrainTopAnchor(
    val anchorRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(__constrainScope: ConstrainScope) {
        __constrainScope.top.linkTo(anchorRef.bottom)
        __constrainScope.start.linkTo(__constrainScope.parent.start)
    }
}
