/*
 * Exercises the retailer's redeem form and the employee's barcode scanner against the test
 * backend. redeemForm signs the retailer in, fetches deal 103 at branch 1004 through the app's own
 * API client, opens the form with that deal, types the employee's barcode, and waits until the
 * employee's name has been looked up. The form links three fields (amount, percentage and value
 * after redeem), and a change to one recomputes another. The backend's redemption record then
 * holds the saved amount and the percentage. The scanner test feeds a built QR frame straight into
 * the scanner view and checks the intent that results.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher.ZbarScannerActivity
import android.Manifest
import android.hardware.Camera
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import me.dm7.barcodescanner.zbar.ZBarScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

/** The older version's redeeming: a retailer redeems its deal for an employee's barcode, the amounts worked out. */
@RunWith(RobolectricTestRunner::class)
class OldRedeemTest : OldDealsAppTest() {

    /** The retailer's redeem form for its deal 103, with the employee's barcode accepted. */
    private fun redeemForm(): SecondDetailActivity {
        signIn("retailer@example.test", "Reta1ler!")
        // execute() makes the request on the test thread, so the deal is ready before the form is
        // launched.
        val deal = ApiClientBuilder(context).apiRequest.fetchDeal("en", 103, 1004).execute().body()!!.data
        val page = launch(SecondDetailActivity::class.java, Intent(context, SecondDetailActivity::class.java)
            .putExtra("REDEEM_VOUCHER", true).putExtra("SUB_CATAGORY_DEALS", deal))
        // The percentage field starts at the deal's discountTo value.
        assertEquals(deal.discountTo, page.findViewById<EditText>(R.id.tv_totalPercentageValue).text.toString())

        // Typing the barcode is enough to make the form look up the employee, so no button is
        // pressed before the name appears.
        page.findViewById<EditText>(R.id.red_et_barcode).setText("784-1990-1111111-1")
        runUntil { page.findViewById<TextView>(R.id.tv_epm_name).text.toString() == "Sara Ahmed" }
        assertEquals("Sara Ahmed", page.findViewById<TextView>(R.id.tv_epm_name).text.toString())
        return page
    }

    @Test
    fun aRetailerRedeemsItsDealForAnEmployeesBarcode() {
        val page = redeemForm()
        page.findViewById<EditText>(R.id.ed_amountTotal).setText("1000")
        // The amount field adds a thousands separator as the value is set.
        assertEquals("1,000", page.findViewById<EditText>(R.id.ed_amountTotal).text.toString())
        val after = page.findViewById<EditText>(R.id.tv_valueAfterRedeem).text.toString()

        page.findViewById<View>(R.id.btn_redeem).performClick()
        runUntil { ShadowToast.getTextOfLatestToast() == "The deal is redeemed." }
        val redemption = backend.state.old.accounts.redemptions().last()
        assertEquals(11, redemption.get("userId").asInt)
        assertEquals(103, redemption.get("dealId").asInt)
        // The saved amount is the total minus the value after redeem with its separators removed,
        // so a value after redeem of 800 would give 200.
        assertEquals(1000 - after.replace(",", "").toDouble(), redemption.get("savedAmount").asDouble, 0.001)
    }

    /** A lone decimal point is no amount or percentage yet; a value after redeem sets the percentage, decimals kept, for the next amount. */
    @Test
    fun aValueAfterRedeemSetsThePercentageWithItsDecimalsAndTheNextAmountKeepsIt() {
        val page = redeemForm()
        val percentage = page.findViewById<EditText>(R.id.tv_totalPercentageValue)
        val after = page.findViewById<EditText>(R.id.tv_valueAfterRedeem)
        // A lone "." is removed from the amount field, and in the percentage field it counts as no
        // percentage, so the value after redeem shows 0.00.
        page.findViewById<EditText>(R.id.ed_amountTotal).setText(".")
        assertEquals("", page.findViewById<EditText>(R.id.ed_amountTotal).text.toString())
        percentage.setText(".")
        assertEquals("0.00", after.text.toString())
        page.findViewById<EditText>(R.id.ed_amountTotal).setText("1000")
        // With an amount of 1000, a value after redeem of 666 sets the percentage to (1000 − 666)
        // / 1000 × 100 = 33.40.
        after.setText("666")
        assertEquals("33.40", percentage.text.toString())
        // The new amount keeps that percentage with its decimals: 2000 × (1 − 0.334) = 1332.00,
        // where a rounded 33% would give 1340.00.
        page.findViewById<EditText>(R.id.ed_amountTotal).setText("2000")
        assertEquals("1332.00", after.text.toString())

        page.findViewById<View>(R.id.btn_redeem).performClick()
        runUntil { ShadowToast.getTextOfLatestToast() == "The deal is redeemed." }
        val redemption = backend.state.old.accounts.redemptions().last()
        // The saved amount is 2000 − 1332 = 668, and it is sent along with the percentage as the
        // string "33.40".
        assertEquals(668.0, redemption.get("savedAmount").asDouble, 0.001)
        assertEquals("33.40", redemption.get("discountPercentage").asString)
    }

    @Test
    fun anEmployeeScansTheirBarcodeAndTheRedeemFormOpens() {
        signIn("employee@example.test", "Empl0yee!")
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        // One back-facing camera turned 90 degrees is registered so that the scanner has a camera
        // to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val deal = ApiClientBuilder(context).apiRequest.fetchDeal("en", 103, 1004).execute().body()!!.data
        val scanner = launch(ZbarScannerActivity::class.java, Intent(context, ZbarScannerActivity::class.java).putExtra("SUB_CATAGORY_DEALS", deal))
        val view = scanner.findViewById<ViewGroup>(R.id.content_frame).getChildAt(0) as ZBarScannerView
        // The scanner is ready once its view holds a second child that has been laid out with a
        // width.
        runUntil { view.childCount > 1 && view.getChildAt(1).width > 0 }

        // The camera's feed: a preview frame whose luminance shows the employee's barcode as a QR code.
        val camera = Camera.open()
        // The preview size must match the frame below, which holds one luminance byte per pixel,
        // 480 × 480.
        camera.parameters = camera.parameters.apply { setPreviewSize(480, 480) }
        val code = QRCodeWriter().encode("784-1990-1111111-1", BarcodeFormat.QR_CODE, 96, 96)
        // Each byte is one pixel of a 480-wide frame. The 96 × 96 QR code sits at columns 162 to
        // 257 and rows 214 to 309, its dark modules are 0, and every other pixel is -1, the signed
        // byte for 255, the brightest value.
        val frame = ByteArray(480 * 480) { i ->
            val x = i % 480 - 162; val y = i / 480 - 214
            if (x in 0 until 96 && y in 0 until 96 && code.get(x, y)) 0 else -1
        }
        // The frame is handed to the view the way the camera's preview callback would hand it, and
        // decoding it should start the redeem form.
        view.onPreviewFrame(frame, camera)
        runUntil { started(scanner) != null }

        val redeem = started(scanner)!!
        assertEquals(SecondDetailActivity::class.java.name, redeem.component!!.className)
        assertTrue(redeem.getBooleanExtra("REDEEM_VOUCHER", false))
        // The decoded barcode is passed on as the BARCODE_NUMBER extra.
        assertEquals("784-1990-1111111-1", redeem.getStringExtra("BARCODE_NUMBER"))
        assertEquals("The barcode is accepted", ShadowToast.getTextOfLatestToast())
    }
}
