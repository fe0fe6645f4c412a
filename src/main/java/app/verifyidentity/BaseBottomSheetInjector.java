/*
 * BaseBottomSheet's fallback in inject, used for any sheet that no specific injector matches.
 */
package app.verifyidentity;

/**
 * Injects the base's fields of a sheet on BaseBottomSheet that has no injector of its own.
 */
public interface BaseBottomSheetInjector {
    void injectBaseBottomSheet(BaseBottomSheet<?> sheet);
}
