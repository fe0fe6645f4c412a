package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Sits at the parent's bottom, horizontally between endRefs' end and startRefs' start.
 */
class ConstrainBottomAndStartLinksB(
    val startRefs: ConstrainedLayoutReference,
    val endRefs: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * It is bounded on both sides by the two references; the link order is free.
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
