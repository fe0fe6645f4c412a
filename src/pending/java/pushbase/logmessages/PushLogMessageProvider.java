/*
 * Returns a fixed log string chosen by the id given at construction. invoke returns string
 * constants for ids 0 to 16, and for ids 17 to 20 the result of a static call on a fragment class.
 * Any other id, negative ones included, gets the writeToParcel text. The value is produced when
 * invoke runs, not when the object is built.
 */
package pushbase.logmessages;

import com.moengage.pushbase.internal.fragments.DatePickerFragment;
import com.moengage.pushbase.internal.fragments.LaterDialogFragment;
import com.moengage.pushbase.internal.fragments.TimePickerFragment;
import yp.ResultSupplier;

/**
 * Supplies a fixed log message selected by id.
 */
public final class PushLogMessageProvider implements ResultSupplier {

    /**
     * Set once in the constructor and never changed, so each instance always yields the same case.
     */
    public final int messageId;

    public PushLogMessageProvider(int i) {
        this.messageId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return " getDataPointJson()";
            case 1:
                return "Core_MoEUtils hasGlideSupport() Glide library not found";
            case 2:
                return "InApp_8.0.0_ViewEngine createInApp() : InApp creation complete, returning created view.";
            case 3:
                return "InApp_8.0.0_ViewEngine handleBackPress() : will set back press handling.";
            case 4:
                return "InApp_8.0.0_ViewEngine createPrimaryContainer() : will create primary container";
            case 5:
                return "InApp_8.0.0_ViewEngine handleBackPress() : on back button pressed";
            case 6:
                return "InApp_8.0.0_ViewEngine setPrimaryContainerDimensions() : completed";
            case 7:
                return "InApp_8.0.0_ViewEngine styleContainer() : will style container";
            case 8:
                return "InApp_8.0.0_ViewEngine styleContainer() : background has content.";
            case 9:
                return "InApp_8.0.0_ViewEngine createImageView() : Image is of gif type, gif dependency not present";
            case 10:
                return "InApp_8.0.0_ViewEngine loadBitmap() : will load bitmap in ImageView.";
            case 11:
                return "InApp_8.0.0_ViewEngine loadGif() : will load gif in ImageView.";
            case 12:
                return "InApp_8.0.0_ViewEngine loadGif() : completed";
            case 13:
                return "CampaignMeta toString() ";
            case 14:
                return "DisplayControltoJson()";
            case 15:
                return "Rules toJson() ";
            case 16:
                return "InApp_8.0.0_ResponseParser htmlMetaFromJson() ";
            case 17:
                // Ids 17 to 20 return whatever these static methods return, evaluated anew on each
                // invoke call.
                return DatePickerFragment.e();
            case 18:
                return DatePickerFragment.d();
            case 19:
                return LaterDialogFragment.d();
            case 20:
                return TimePickerFragment.d();
            // Any id outside 0 to 20 falls here.
            default:
                return "PushBase_8.0.0_NavigationAction writeToParcel()";
        }
    }
}
