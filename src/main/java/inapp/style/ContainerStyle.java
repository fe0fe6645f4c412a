/*
 * Container style that adds a border, a background, an animation and an optional CampaignListener
 * to the base box properties. Values are final and set only in the constructor.
 */
package inapp.style;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.CampaignListener;
import properties.Animation;
import properties.Background;
import properties.Border;

public final class ContainerStyle extends BaseStyle {
    @NonNull
    public final Border border;
    @NonNull
    public final Background background;
    @NonNull
    public final Animation animation;
    /**
     * The only nullable field; the constructor does not annotate its parameter, and toString
     * leaves it out.
     */
    @Nullable
    public final CampaignListener layout;

    public ContainerStyle(@NonNull final BaseStyle baseStyle, @NonNull final Border border,
                          @NonNull final Background background, @NonNull final Animation animation,
                          final CampaignListener layout) {
        // Base box fields are taken from the passed style.
        super(baseStyle);
        this.border = border;
        this.background = background;
        this.animation = animation;
        this.layout = layout;
    }

    @NonNull
    @Override
    public String toString() {
        // The layout field is not printed.
        return "ContainerStyle{" +
                "border=" + border +
                ", background=" + background +
                ", animation=" + animation +
                ", height=" + height +
                ", width=" + width +
                ", margin=" + margin +
                ", padding=" + padding +
                ", display=" + display +
                '}';
    }
}
