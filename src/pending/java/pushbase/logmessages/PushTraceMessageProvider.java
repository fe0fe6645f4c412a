/*
 * Returns a fixed trace string chosen by the id given at construction. invoke returns string
 * constants for ids 0 to 17, and for ids 18 to 20 the result of a static call on a fragment class.
 * Any other id, negative ones included, also ends in such a call rather than a constant. Every
 * value is produced when invoke runs, not when the object is built.
 */
package pushbase.logmessages;

import com.moengage.pushbase.internal.fragments.DatePickerFragment;
import com.moengage.pushbase.internal.fragments.LaterDialogFragment;
import com.moengage.pushbase.internal.fragments.TimePickerFragment;
import yp.ResultSupplier;

/**
 * Supplies a fixed log message selected by id.
 */
public final class PushTraceMessageProvider implements ResultSupplier {

    /**
     * Set once in the constructor and never changed, so each instance always yields the same case.
     */
    public final int messageId;

    public PushTraceMessageProvider(int i) {
        this.messageId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return "Core_EventUtils getDataPointJson()";
            case 1:
                return "Core_MoEUtils jsonToMap()";
            case 2:
                return "InApp_8.0.0_ViewEngine styleContainer() : ";
            case 3:
                return "InApp_8.0.0_ViewEngine createInApp() : ";
            case 4:
                return "InApp_8.0.0_ViewEngine createPrimaryContainer() : creation completed.";
            case 5:
                return "InApp_8.0.0_ViewEngine onKey() : ";
            case 6:
                return "InApp_8.0.0_ViewEngine setPrimaryContainerDimensions() : will set dimensions";
            case 7:
                return "InApp_8.0.0_ViewEngine getStyleDimensionsToExclude() : will set dimensions";
            case 8:
                return "InApp_8.0.0_ViewEngine getStyleDimensionsToExclude() : completed";
            case 9:
                return "InApp_8.0.0_ViewEngine styleContainer() : Image is of gif type, gif dependency not present";
            case 10:
                return "InApp_8.0.0_ViewEngine addAction() : View does not have any actionType.";
            case 11:
                return "InApp_8.0.0_ViewEngine createCustomRatingBar() : MoECustomRatingBar created successfully.";
            case 12:
                return "InApp_8.0.0_ViewEngine loadBitmap() : completed";
            case 13:
                return "InApp_8.0.0_ViewEngine createCustomRatingBar() onRatingChanged() : ratingChangeAction is null.";
            case 14:
                return "InApp_8.0.0_ViewEngine createCustomRatingBar() : ";
            case 15:
                return "DeliveryControl toJson()";
            case 16:
                return " toJson()";
            case 17:
                return "InApp_8.0.0_ResponseParser actionFromJson() ";
            // Ids 18 to 20 return whatever these static methods return, evaluated anew on each
            // invoke call.
            case 18:
                return DatePickerFragment.f();
            case 19:
                return LaterDialogFragment.e();
            case 20:
                return TimePickerFragment.f();
            // Any id outside 0 to 20 returns the result of TimePickerFragment.e() instead of a
            // constant.
            default:
                return TimePickerFragment.e();
        }
    }
}
