package universal.minasidor

import android.graphics.drawable.BitmapDrawable
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import universal.minasidor.api.ApiServices
import universal.minasidor.core.cache.Reservoir
import universal.minasidor.settings.EditProfileActivity
import universal.minasidor.settings.InvoiceSettingsActivity
import universal.minasidor.settings.SettingsActivity
import universal.minasidor.settings.handlers.InvoiceSettingsApiMapper
import universal.minasidor.settings.model.InvoiceSettingType

/**
 * The tall h800dp screen lets more RecyclerView rows fit, so more rows get child views for tests
 * that reach them by index.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class SettingsTest {
    private val server = startStandIn()
    private val api = ApiServices.create(RuntimeEnvironment.getApplication())

    @After
    fun stop() = server.server.shutdown()

    // The stand-in's profile image is 64 pixels wide, the placeholder 96.
    private fun waitForImage(image: ImageView) = waitUntil { (image.drawable as? BitmapDrawable)?.bitmap?.width == 64 }

    @Test
    fun settingsShowTheProfileAndOpenTheirScreens() {
        Reservoir.models.dashboardResponse = api.dashboard.blockingFirst()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // texts() skips views that are not VISIBLE, so this is the visible row text in layout
        // order, with the name and customer number both coming from the header row.
        assertEquals(listOf("Anna Lindqvist", "Customer number 4711001", "Profile", "Edit profile", "Invoices", "Invoice settings"), list.texts())
        waitForImage(list.getChildAt(0).findViewById(R.id.profileImage))
        // A click starts an activity that Robolectric records instead of launching, so
        // nextStartedActivity holds the screen opened by that row.
        for ((row, screen) in mapOf(2 to EditProfileActivity::class.java, 4 to InvoiceSettingsActivity::class.java)) {
            list.getChildAt(row).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun editProfileLoadsTheImageOnBindAndReloadsIt() {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        waitForImage(activity.findViewById(R.id.profileImage))
        // The count is taken after the first image has arrived, so exactly one more request must
        // come from updateProfileImage.
        val requests = server.server.requestCount
        activity.updateProfileImage()
        waitUntil { server.server.requestCount == requests + 1 }
    }

    @Test
    fun invoiceSettingsShowTheChoicesAndSendChanges() {
        val activity = Robolectric.buildActivity(InvoiceSettingsActivity::class.java).setup().get()
        val container = activity.findViewById<LinearLayout>(R.id.container)
        waitUntil { container.childCount > 0 }
        assertEquals(listOf("Invoice format", "Paper", "E-mail", "Invoice parts", "Summary", "Itemised", "Billing interval", "Monthly", "Quarterly",
                "E-invoice", "Active", activity.getString(R.string.invoice_e_invoice_description),
                "Direct debit", "Inactive", activity.getString(R.string.invoice_direct_debit_description), "anna@mail.example", "Save invoice e-mail"), container.texts())
        // One child per text above: index 1 is Paper, 10 is the e-invoice status, 15 the e-mail
        // field and 16 the save button.
        fun option(index: Int) = container.getChildAt(index) as CheckedTextView
        assertEquals(listOf(true, false, false, true, true, false), listOf(1, 2, 4, 5, 7, 8).map { option(it).isChecked })
        assertEquals(activity.getColor(R.color.themeGreen), (container.getChildAt(10) as TextView).currentTextColor)

        option(2).performClick()
        waitUntil { option(2).isChecked }
        assertEquals(2, server.account.getAsJsonObject("invoiceInfo")["MediaTypeID"].asInt)

        (container.getChildAt(15) as EditText).setText("anna@new.example")
        container.getChildAt(16).performClick()
        waitUntil { (container.getChildAt(15) as EditText).text.toString() == "anna@new.example" && server.account.getAsJsonObject("invoiceInfo")["EPostaddress"].asString == "anna@new.example" }

        server.account.getAsJsonArray("invoiceTypes").remove(0)
        option(4).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(option(5).isChecked)
    }

    @Test
    fun mapperChecksOnlyMatchingIdsSendsOnlyFormatAndPartsAndColoursTheStatus() {
        // With mediaTypeId null no format id matches, so no option is checked.
        val info = api.invoiceInfo.blockingGet().copy(mediaTypeId = null)
        val mapper = InvoiceSettingsApiMapper(api, info)
        assertTrue(mapper.fetchForType(InvoiceSettingType.INVOICE_FORMAT).blockingGet().none { it.isChecked })
        val requests = server.server.requestCount
        mapper.changeSettingValue(InvoiceSettingType.BILLING_INTERVAL, 3).blockingAwait()
        // No new request means a billing-interval change is not sent.
        assertEquals(requests, server.server.requestCount)
        val context = RuntimeEnvironment.getApplication()
        // Status true gives Active in themeGreen; false and null both give Inactive in blueyGrey.
        val statuses = listOf(true, false, null).map {
            InvoiceSettingsApiMapper(api, info.copy(efakturaStatus = it)).fetchServiceStatusForType(InvoiceSettingType.E_INVOICE, context).blockingGet()
        }
        assertEquals(listOf("Active", "Inactive", "Inactive"), statuses.map { it.statusText })
        assertEquals(listOf(R.color.themeGreen, R.color.blueyGrey, R.color.blueyGrey), statuses.map { it.statusColor })
    }
}
