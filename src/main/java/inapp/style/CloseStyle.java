/*
 * Style for a close control: the base box properties plus where it is positioned.
 */
package inapp.style;

import androidx.annotation.NonNull;

import model.Position;

public final class CloseStyle extends BaseStyle {
    @NonNull
    public final Position position;

    public CloseStyle(@NonNull final BaseStyle baseStyle,
                      @NonNull final Position position) {
        // Box properties (height, width, margin, padding, display) come from the copied base
        // style.
        super(baseStyle);
        this.position = position;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists position first, then the inherited box fields.
        return "CloseStyle{" +
                "position=" + position +
                ", height=" + height +
                ", width=" + width +
                ", margin=" + margin +
                ", padding=" + padding +
                ", display=" + display +
                '}';
    }
}
