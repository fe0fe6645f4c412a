package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the element at the parent's bottom, horizontally between endRefs' end and startRefs'
 * start.
 */
class ConstrainBottomAndStartLinks(
    val startRefs: ConstrainedLayoutReference,
    val endRefs: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * Its start and end link to two references, so it sits between them; ordering the links
     * changes nothing.
     */
    override fun invoke(scope: ConstrainScope) {
        // Constrain bottom to parent bottom
        scope.bottom.linkTo(scope.parent.bottom)
        // Constrain end to the start of the first reference
        scope.end.linkTo(startRefs.start)
        // Constrain start to the end of the second reference
        scope.start.linkTo(endRefs.end)
    }
}
