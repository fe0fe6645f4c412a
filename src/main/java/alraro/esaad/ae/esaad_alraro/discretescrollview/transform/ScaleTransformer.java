/*
 * Built only through its builder, which defaults the minimum scale to 0.8; transformItem scales an
 * item linearly from 1 at the centre down to that minimum one item size away.
 */
package alraro.esaad.ae.esaad_alraro.discretescrollview.transform;

import android.view.View;

/** Shrinks the items of a DiscreteScrollView as they move away from its centre, down to a minimum scale. */
public class ScaleTransformer {

    private final float minScale;

    private ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    /** position: the item's distance from the centre in item widths (0 at the centre). */
    public void transformItem(View item, float position) {
        // Example with 0.8: position 0.5 gives 1 - 0.2 * 0.5 = 0.9; any distance of 1 or more
        // gives 0.8, on both axes alike.
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class ScaleTransformerBuilder {

        private float minScale = 0.8f;

        public ScaleTransformerBuilder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(minScale);
        }
    }
}
