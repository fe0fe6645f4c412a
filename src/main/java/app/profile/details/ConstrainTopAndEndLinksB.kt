package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Matches the reference's top and end, placing the element at its corner.
 */
class ConstrainTopAndEndLinksB(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Top and end lie on separate axes, so their order is free.
     */
    override fun invoke(scope: ConstrainScope) {
        // Align top to the reference's top
        scope.top.linkTo(refs.top)
        // Align end to the reference's end
        scope.end.linkTo(refs.end)
    }
}
