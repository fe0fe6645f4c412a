/*
 * Holds three constant arrays of styleable attribute ids, one each for buttons, containers and
 * ratings, which styled-attribute lookups index into.
 */
package app.prompts;

/**
 * Styleable attribute id arrays.
 */
public final class StyleableIds {
    /**
     * Thirteen ids, listed in ascending order.
     */
    public static final int[] buttonStyleableIds = new int[]{
            2130969555, 2130969556, 2130969557, 2130969560, 2130969561, 2130969562, 2130969563,
            2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569,
    };

    /**
     * Eleven ids, listed in ascending order.
     */
    public static final int[] containerStyleableIds = new int[]{
            2130969053, 2130969054, 2130969089, 2130969090, 2130969091, 2130969572, 2130969573,
            2130969574, 2130969575, 2130969580, 2130969581,
    };

    /**
     * Six ids, listed in ascending order.
     */
    public static final int[] ratingStyleableIds = new int[]{
            2130969553, 2130969554, 2130969558, 2130969559, 2130969570, 2130969571,
    };
}
