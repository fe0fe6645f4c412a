/*
 * A text view that reads a typeface index (default 0) from the CustomTextView attributes and
 * applies the typeface BaseApplication returns for that index.
 */
package alraro.esaad.ae.esaad_alraro.util.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import alraro.esaad.ae.esaad_alraro.StyleableIds;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
    private int typefaceIndex;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.CustomTextView, 0, 0);
        try {
            typefaceIndex = a.getInteger(0, 0);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading fails.
            a.recycle();
        }

        // Layout editor previews skip the lookup through the application instance.
        if (!isInEditMode()) {
            setTypeface(BaseApplication.getInstance().getTypeface(typefaceIndex));
        }
    }
}
