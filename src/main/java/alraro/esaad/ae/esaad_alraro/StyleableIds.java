/*
 * Re-exports R's CustomTextView attribute array so that Java callers reach it through one
 * constant.
 */
package alraro.esaad.ae.esaad_alraro;

/** The older version's custom text views' attributes (res/values/attrs_old.xml). */
public final class StyleableIds {
    public static final int[] CustomTextView = R.styleable.CustomTextView;
}
