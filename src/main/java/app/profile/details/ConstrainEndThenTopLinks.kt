package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The end follows the reference while the top stays fixed to the parent.
 */
class ConstrainEndThenTopLinks(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Swapping the two links changes nothing, because they constrain separate axes.
     */
    override fun invoke(scope: ConstrainScope) {
        // Constrain end to the reference's end
        scope.end.linkTo(refs.end)
        // Constrain top to parent top
        scope.top.linkTo(scope.parent.top)
    }
}
