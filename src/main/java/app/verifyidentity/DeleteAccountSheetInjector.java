/*
 * Called once from BaseBottomSheet.inject when a DeleteAccountSheet attaches.
 */
package app.verifyidentity;

/**
 * Injects the delete confirmation sheet's preferences from the fragment component.
 */
public interface DeleteAccountSheetInjector {
    void injectDeleteAccountSheet(DeleteAccountSheet sheet);
}
