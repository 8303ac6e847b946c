/*
 * Robolectric tests of the API layer and of model classes, run against a local mock server. HTTP
 * failures must surface as specific exception types. Models must come through a Parcel, Gson
 * parsing and Gson output unchanged. Every check compares with equals, so the models must compare
 * by value.
 */
package universal.minasidor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import universal.minasidor.api.ApiServices
import universal.minasidor.api.exceptions.BadRequestException
import universal.minasidor.api.exceptions.MinaSidorHttpException
import universal.minasidor.api.exceptions.UnauthorizedException
import universal.minasidor.api.model.BankIdZignsecAuthRequest
import universal.minasidor.api.model.InvoiceFormatRequest
import universal.minasidor.api.model.InvoiceInfo
import universal.minasidor.api.model.SubscriptionInfo
import universal.minasidor.common.model.AppVersionFirebaseConfigModel

@RunWith(RobolectricTestRunner::class)
class ApiAndModelsTest {

    @Test
    fun httpErrorsBecomeTypedExceptions() {
        val server = startStandIn()
        val app = RuntimeEnvironment.getApplication()
        val errors = mutableListOf<Throwable>()
        // Completable.blockingGet returns the error instead of throwing it, or null on success.
        // The request with 99 must produce the first of the three expected exceptions.
        ApiServices.create(app).changeInvoiceFormat(InvoiceFormatRequest(99)).blockingGet()?.let(errors::add)
        // This replaces the server's dispatcher so that only /dashboard answers 503, while every
        // other path is still handled by the original dispatch.
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                    if (request.path == "/dashboard") MockResponse().setResponseCode(503) else server.dispatch(request)
        }
        // The first notification from materialize is the onError one, so error is the exception
        // the dashboard call raised.
        errors.add(ApiServices.create(app).dashboard.materialize().blockingFirst().error!!)
        // ApiServices.create is called anew after this write so that the new client uses a base
        // URL under /unknown/. The two earlier clients were built before it and use the old one.
        app.getSharedPreferences(ApiServices.PREFERENCES, 0).edit().putString(ApiServices.BASE_URL_KEY, server.server.url("/unknown/").toString()).commit()
        errors.add(ApiServices.create(app).invoiceInfo.materialize().blockingGet().error!!)
        // The order matters: 400-style failure, then the 503, then the unknown base path, matching
        // the three calls above.
        assertEquals(listOf(BadRequestException::class.java, MinaSidorHttpException::class.java, UnauthorizedException::class.java), errors.map { it.javaClass })
        server.server.shutdown()
    }

    /**
     * Writing leaves the parcel's position at the end, so it is reset to 0 before the CREATOR
     * reads. The parcel is recycled only after the copy is built.
     */
    private fun <T : Parcelable> roundTrip(model: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun invoiceInfoKeepsItsNullsThroughAParcel() {
        // All fifteen constructor fields are null, so every field's write and read must handle
        // null.
        val empty = InvoiceInfo(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        assertEquals(empty, roundTrip(empty, InvoiceInfo.CREATOR))
    }

    @Test
    fun modelsSurviveAParcelRoundTripAndGson() {
        val gson = Gson()
        // The JSON keys appear in the same order as InvoiceInfo's constructor arguments on the
        // next line, so each key can be checked against its position.
        val json = """{"EPostaddress":"a@b.example","IsEPostaddressValid":true,"EfakturaStatus":false,"AutoGiroStatus":true,"InvoiceDays":30,
            "InvoiceArchiveAccess":1,"PaymentTypeID":2,"InvoiceDiscount":3,"FakturaSort":"Paper","Fakturadelar":"All","Fakturaintervall":"Month",
            "MediaTypeID":4,"InvoiceTypeID":5,"InvoiceIntervalID":6,"AutogiroPdfUrl":"https://pdf.example"}"""
        val full = gson.fromJson(json, InvoiceInfo::class.java)
        assertEquals(InvoiceInfo("a@b.example", true, false, true, 30, 1, 2, 3, "Paper", "All", "Month", 4, 5, 6, "https://pdf.example"), full)
        assertEquals(full, roundTrip(full, InvoiceInfo.CREATOR))
        assertEquals(SubscriptionInfo(3, 1), roundTrip(SubscriptionInfo(3, 1), SubscriptionInfo.CREATOR))
        val version = gson.fromJson("""{"latest_version_code":42,"is_required":true}""", AppVersionFirebaseConfigModel::class.java)
        assertEquals(AppVersionFirebaseConfigModel(42, true), version)
        assertEquals(version, roundTrip(version, AppVersionFirebaseConfigModel.CREATOR))
        // The whole string is compared, so the default values and the order in which Gson writes
        // the two fields both matter.
        assertEquals("""{"BrandId":1,"Source":"MobileAndroid"}""", gson.toJson(BankIdZignsecAuthRequest()))
    }
}
