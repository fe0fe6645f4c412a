package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The older version's redeeming: a retailer redeems its deal for an employee's barcode, the amounts worked out. */
@RunWith(RobolectricTestRunner::class)
class OldRedeemTest : OldDealsAppTest() {

    @Test
    fun aRetailerRedeemsItsDealForAnEmployeesBarcode() {
        signIn("retailer@example.test", "Reta1ler!")
        val deal = ApiClientBuilder(context).apiRequest.fetchDeal("en", 103, 1004).execute().body()!!.data
        val page = launch(SecondDetailActivity::class.java, Intent(context, SecondDetailActivity::class.java)
            .putExtra("REDEEM_VOUCHER", true).putExtra("SUB_CATAGORY_DEALS", deal))
        assertEquals(deal.discountTo, page.findViewById<EditText>(R.id.tv_totalPercentageValue).text.toString())

        page.findViewById<EditText>(R.id.red_et_barcode).setText("784-1990-1111111-1")
        runUntil { page.findViewById<TextView>(R.id.tv_epm_name).text.toString() == "Sara Ahmed" }
        assertEquals("Sara Ahmed", page.findViewById<TextView>(R.id.tv_epm_name).text.toString())
        page.findViewById<EditText>(R.id.ed_amountTotal).setText("1000")
        assertEquals("1,000", page.findViewById<EditText>(R.id.ed_amountTotal).text.toString())
        val after = page.findViewById<EditText>(R.id.tv_valueAfterRedeem).text.toString()

        page.findViewById<View>(R.id.btn_redeem).performClick()
        runUntil { ShadowToast.getTextOfLatestToast() == "The deal is redeemed." }
        val redemption = backend.state.old.accounts.redemptions().last()
        assertEquals(11, redemption.get("userId").asInt)
        assertEquals(103, redemption.get("dealId").asInt)
        assertEquals(1000 - after.replace(",", "").toDouble(), redemption.get("savedAmount").asDouble, 0.001)
    }
}
