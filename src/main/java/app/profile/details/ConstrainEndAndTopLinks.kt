package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Pins the end edge to the reference's end and the top edge to the parent's top.
 */
class ConstrainEndAndTopLinks(
    val refs: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * The two links set different axes, so their order does not matter.
     */
    override fun invoke(scope: ConstrainScope) {
        // Constrain end to the reference's end
        scope.end.linkTo(refs.end)
        // Constrain top to parent top
        scope.top.linkTo(scope.parent.top)
    }
}
