package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The end aligns with the reference while the top stays at the parent.
 */
class ConstrainEndThenTopLinksC(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * The two links constrain different axes, so their order is irrelevant.
     */
    override fun invoke(scope: ConstrainScope) {
        // Constrain end to the reference's end
        scope.end.linkTo(refs.end)
        // Constrain top to parent top
        scope.top.linkTo(scope.parent.top)
    }
}
