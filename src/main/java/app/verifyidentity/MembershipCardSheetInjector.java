/*
 * Chosen by BaseBottomSheet.inject when the attaching sheet is an EsaadCardSheet.
 */
package app.verifyidentity;

/**
 * Injects the membership card sheet's fields from the fragment component.
 */
public interface MembershipCardSheetInjector {
    void injectMembershipCardSheet(EsaadCardSheet sheet);
}
