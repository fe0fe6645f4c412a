// Stand-in for santalu's MaskEditText (com.santalu:maskedittext, served by none of the registries
// here): an EditText that lays the digits typed into its mask (app:met_mask, '#' for a digit, any
// other character put between them), as the Emirates ID and barcode fields use it
// ("###-####-#######-#").
package com.santalu.maskedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskEditText extends AppCompatEditText {

    private final String mask;
    private boolean formatting;

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = mask(attrs);
        if (mask == null) return;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                String masked = apply(s.toString());
                if (masked.equals(s.toString())) return;
                // The field's own filters (inputType "number" adds its digits-only key listener to the
                // text's filters) would drop the mask's characters: the mask is laid past them.
                InputFilter[] filters = s.getFilters();
                formatting = true;
                s.setFilters(new InputFilter[0]);
                s.replace(0, s.length(), masked);
                s.setFilters(filters);
                formatting = false;
            }
        });
    }

    /** The layout's met_mask, under whichever namespace the compiled layout gives the app's attributes. */
    private static String mask(AttributeSet attrs) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("met_mask".equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    /** The text's digits in the mask's places, up to the last digit (extra digits are dropped). */
    private String apply(String text) {
        String digits = text.replaceAll("\\D", "");
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            out.append(mask.charAt(i) == '#' ? digits.charAt(next++) : mask.charAt(i));
        }
        return out.toString();
    }
}
