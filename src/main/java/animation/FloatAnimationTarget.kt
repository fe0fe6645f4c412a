package animation

/** Takes each value of a float animation (SwitchingAnimatorListener case 0). */
interface FloatAnimationTarget {
    fun applyValue(value: Float)
}
