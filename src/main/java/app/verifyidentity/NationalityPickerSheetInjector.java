/*
 * Called once from BaseBottomSheet.inject, on attach, for a NationalityPickerSheet.
 */
package app.verifyidentity;

/**
 * Injects the nationality picker sheet's preferences from the fragment component.
 */
public interface NationalityPickerSheetInjector {
    void injectNationalityPickerSheet(NationalityPickerSheet sheet);
}
