/*
 * BaseBottomSheet calls it once, on attach, when the sheet is a CountryPickerSheet.
 */
package app.verifyidentity;

/**
 * Injects the country picker sheet's preferences from the fragment component.
 */
public interface CountryPickerSheetInjector {
    void injectCountryPickerSheet(CountryPickerSheet sheet);
}
