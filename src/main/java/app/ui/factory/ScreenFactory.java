package app.ui.factory;

import app.di.ViewModelBuilder;

import androidx.lifecycle.SavedStateHandle;

/**
 * Supplies a ViewModelBuilder bound to one owner, so each caller gets a builder tied to its own
 * scope.
 */
public interface ScreenFactory {

    /** Creates a builder for the given owner. */
    ViewModelBuilder create(SavedStateHandle owner);
}
