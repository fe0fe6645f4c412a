/*
 * Measures a layout by running a supplied measure block against a scope held in a shared
 * LayoutState. Each result is wrapped so that placement can restore a depth counter and then run
 * follow-up work on the state. A lookahead pass, or a state with no lookahead measure block, uses
 * the plain scope and placementDepth. Any other pass uses lookaheadScope and lookaheadDepth.
 */
package ui.layout

import app.collections.base.CollectionUtils
import functions.LambdaFunction2
import unit.Constraints

class MeasuredLayoutNode(state: LayoutState, measureBlock: LambdaFunction2<LayoutScope, Constraints, MeasureResult>, name: String) : androidx.compose.ui.node.e_2.e_3(name) {
    val state: LayoutState = state
    val measureBlock: LambdaFunction2<LayoutScope, Constraints, MeasureResult> = measureBlock

    override fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        val state = this.state
        // The current pass's direction, density and font scale are copied into the shared scope
        // before the block runs, so the block reads this pass's values.
        state.scope.layoutDirection = measureScope.getLayoutDirection()
        state.scope.density = measureScope.getDensity()
        state.scope.fontScale = measureScope.getFontScale()

        val isLookingAhead = measureScope.isLookingAhead()
        val lookahead = state.lookahead
        if (isLookingAhead || lookahead.measureBlock == null) {
            // The counter is reset before the block runs. The PlacementResult arguments are
            // evaluated after the block returns, so they capture whatever value the block left.
            state.placementDepth = 0
            val invoke = measureBlock.invoke(
                state.scope,
                Constraints(
                    constraints
                )
            )
            // The same block result serves as both the size source and the placement source.
            return PlacementResult(invoke, state, state.placementDepth, invoke)
        } else {
            // Outside of lookahead, measure with the lookahead scope
            return this.state.lookaheadScope.let { scope ->
                state.lookaheadDepth = 0
                measureBlock.invoke(scope, Constraints(constraints)).let { value ->
                    LookaheadPlacementResult(
                        value,
                        state,
                        state.lookaheadDepth,
                        value
                    )
                }
            }
        }
    }

    /**
     * Width, height and alignment lines come straight from the wrapped result. Only placement adds
     * behaviour.
     */
    class PlacementResult(val measureResult: MeasureResult, val state: LayoutState, val placementDepth: Int, val placingResult: MeasureResult) : MeasureResult {
        override fun getWidth(): Int = measureResult.getWidth()

        override fun getHeight(): Int = measureResult.getHeight()

        override fun placeChildren() {
            // Restores the depth captured at measure time, because another measurement may have
            // changed the shared counter since then.
            state.placementDepth = placementDepth
            placingResult.placeChildren()
            // Runs after the children are placed, using the restored depth.
            state.placeChildren(state.placementDepth)
        }

        override fun getAlignmentLines(): Map<AlignmentLine, Int> {
            return measureResult.getAlignmentLines()
        }
    }

    class LookaheadPlacementResult(val measureResult: MeasureResult, val state: LayoutState, val lookaheadDepth: Int, val placingResult: MeasureResult) : MeasureResult {
        override fun getWidth(): Int = measureResult.getWidth()

        override fun getHeight(): Int = measureResult.getHeight()

        override fun placeChildren() {
            state.lookaheadDepth = lookaheadDepth
            placingResult.placeChildren()
            // After placement, the state's alignment-line entries are filtered in place through an
            // AlignmentLinePlacer bound to the same state.
            CollectionUtils.filterInPlace(state.alignmentLines.entries, AlignmentLinePlacer(state), true)
        }

        override fun getAlignmentLines(): Map<AlignmentLine, Int> {
            return measureResult.getAlignmentLines()
        }
    }
}
