/*
 * Holds direct references to the views of an address form screen: an autocomplete field, five
 * plain text fields, a button, a constraint Group and an included top bar binding, all under a
 * ConstraintLayout root. It does no lookup of its own, so whatever creates it must pass views
 * already found in the inflated layout. getRoot hands back the root for the owner to display.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import layouts.IncludeTopBarBinding;

public final class AddressFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AutoCompleteTextView autoCompleteField;
    public final AppCompatButton button;
    public final EditText fieldOne;
    public final EditText fieldTwo;
    public final EditText fieldThree;
    public final EditText fieldFour;
    public final EditText fieldFive;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so changing
     * this one field's visibility shows or hides several form views together.
     */
    public final Group group;
    public final IncludeTopBarBinding state;

    public AddressFormBinding(ConstraintLayout root, AutoCompleteTextView autoCompleteField,
            AppCompatButton button, EditText fieldOne, EditText fieldTwo, EditText fieldThree,
            EditText fieldFour, EditText fieldFive, Group group, IncludeTopBarBinding state) {
        this.root = root;
        this.autoCompleteField = autoCompleteField;
        this.button = button;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.fieldFive = fieldFive;
        this.group = group;
        this.state = state;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
