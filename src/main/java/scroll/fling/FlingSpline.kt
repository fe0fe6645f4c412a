/*
 * Precomputes a 101-entry table of a cubic Bezier curve, sampled at evenly spaced x from 0 to 1.
 * The table is filled once, on first use. lookup then interpolates linearly between neighbouring
 * entries, returning both the value and the local slope.
 */
package scroll.fling

import kotlin.math.abs

object FlingSpline {
    private val curveTable: FloatArray = FloatArray(101)

    init {
        val x0 = 0.175f
        val x1 = 0.35000002f
        val y1 = 0.5f
        var y1End: Float
        var x1End: Float
        var xR: Float
        var xL: Float
        var xPercent: Float
        var yL: Float
        var yR = 0f
        var yMx: Float
        var yPercent: Float
        val yValues = FloatArray(101)
        var yL2 = 0f
        // For each x = i/100, bisection on the curve parameter runs until the curve's x is within
        // 1e-5 of the target. The lower bound yR is never reset, so each search starts from the
        // previous sample's parameter; this holds because the targets rise with i.
        for (i in 0..99) {
            val xRatio = i.toFloat() / 100
            xL = 1f
            while (true) {
                xPercent = (xL - yR) / 2f + yR
                xR = 1f - xPercent
                yMx = 3f * xPercent * xR
                y1End = xPercent * xPercent * xPercent
                val xVal: Float
                xVal = (xPercent * x1 + xR * x0) * yMx + y1End
                if (abs(xVal - xRatio) < 1e-5) {
                    break
                }
                if (xVal > xRatio) {
                    xL = xPercent
                } else {
                    yR = xPercent
                }
            }
            // The curve's y at the parameter just found becomes the table value.
            curveTable[i] = (xR * y1 + xPercent) * yMx + y1End
            xL = 1f
            while (true) {
                yL = (xL - yL2) / 2f + yL2
                x1End = 1f - yL
                yPercent = 3f * yL * x1End
                y1End = yL * yL * yL
                val yVal = (x1End * y1 + yL) * yPercent + y1End
                if (abs(yVal - xRatio) < 1e-5) {
                    break
                }
                if (yVal > xRatio) {
                    xL = yL
                } else {
                    yL2 = yL
                }
            }
            yValues[i] = (yL * x1 + x1End * x0) * yPercent + y1End
        }
        yValues[100] = 1f
        // The last entry is pinned to 1 so that lookup can read index x0 + 1 when x0 is 99.
        curveTable[100] = 1f
    }

    data class FlingResult(
        val distanceCoefficient: Float,
        val velocityCoefficient: Float
    )

    fun lookup(progress: Float): FlingResult {
        /**
         * toInt truncates, so progress 0.255 gives x0 = 25. Then slope = (T[26] - T[25]) / 0.01
         * and distance = T[25] + 0.005 * slope. Progress at or above 1 returns distance 1 and
         * slope 0.
         */
        val x0 = (100 * progress).toInt()
        return if (x0 < 100) {
            val minX = x0.toFloat() / 100f
            val maxX = (x0 + 1).toFloat() / 100f
            val minY = curveTable[x0]
            val maxY = curveTable[x0 + 1]
            val velocityCoefficient = (maxY - minY) / (maxX - minX)
            val distanceCoefficient = (progress - minX) * velocityCoefficient + minY
            FlingResult(distanceCoefficient, velocityCoefficient)
        } else {
            FlingResult(1f, 0f)
        }
    }

}
