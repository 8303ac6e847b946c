/*
 * Retrofit description of the customer API, with a factory for its client. Reads are Observables
 * or Singles, and Gson turns their JSON into the model classes. Invoice changes are PUTs whose
 * Completable only reports success or failure. create() reads the base URL and keeps one client
 * per URL in a synchronized companion field. Activities reach the API through that client.
 */
package universal.minasidor.api

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import universal.minasidor.R
import universal.minasidor.api.exceptions.MinaSidorHttpException
import universal.minasidor.api.model.InvoiceEmailRequest
import universal.minasidor.api.model.InvoiceFormatRequest
import universal.minasidor.api.model.InvoiceInfo
import universal.minasidor.api.model.InvoiceOption
import universal.minasidor.api.model.InvoiceTypeRequest
import universal.minasidor.api.model.Subscription
import universal.minasidor.api.responses.DashboardResponse

interface ApiServices {
    /**
     * Each read of this property builds a new cold Observable. Subscribing sends the request, and
     * the single response is emitted before completion.
     */
    @get:GET("dashboard")
    val dashboard: Observable<DashboardResponse>

    @get:GET("subscriptions/broadband")
    val broadbandSubscriptions: Observable<ArrayList<Subscription>>

    @get:GET("subscriptions/telephony")
    val telephonySubscriptions: Observable<ArrayList<Subscription>>

    @get:GET("subscriptions/mobile")
    val mobileSubscriptions: Observable<ArrayList<Subscription>>

    @get:GET("subscriptions/tv")
    val tvSubscriptions: Observable<ArrayList<Subscription>>

    @get:GET("subscriptions/hardware")
    val hardware: Observable<ArrayList<Subscription>>

    @get:GET("subscriptions/antivirus")
    val antivirusSubscriptions: Observable<ArrayList<Subscription>>

    @get:GET("subscriptions/vpn")
    val iGhostSubscriptions: Observable<ArrayList<Subscription>>

    @get:GET("subscriptions/idtheft")
    val idTheftSubscriptions: Observable<ArrayList<Subscription>>

    /**
     * The raw body is returned without conversion, so the subscriber must close it, as ImageClient
     * does with use.
     */
    @get:GET("profile/image")
    val profileImage: Single<ResponseBody>

    @get:GET("invoice/info")
    val invoiceInfo: Single<InvoiceInfo>

    @get:GET("invoice/formats")
    val invoiceFormats: Single<List<InvoiceOption>>

    @get:GET("invoice/types")
    val invoiceTypes: Single<List<InvoiceOption>>

    @get:GET("invoice/intervals")
    val invoiceBillingIntervals: Single<List<InvoiceOption>>

    /**
     * The response body is ignored, so completion only means the interceptor saw a 2xx status.
     */
    @PUT("invoice/format")
    fun changeInvoiceFormat(@Body request: InvoiceFormatRequest): Completable

    @PUT("invoice/type")
    fun changeInvoiceType(@Body request: InvoiceTypeRequest): Completable

    @PUT("invoice/email")
    fun changeInvoiceEmail(@Body request: InvoiceEmailRequest): Completable

    companion object {
        /**
         * This preference file and key are what create() reads, so writing the key switches the
         * app to another server on the next create().
         */
        const val PREFERENCES = "settings"
        const val BASE_URL_KEY = "api_base_url"

        /**
         * Pairs the base URL with the service built for it; it is null until the first create()
         * call.
         */
        private var client: Pair<String, ApiServices>? = null

        /**
         * Made once for the base URL: the string resource, unless the settings hold another one.
         * Requests run on the io scheduler, and every HTTP error becomes a MinaSidorHttpException.
         */
        @Synchronized
        fun create(context: Context): ApiServices {
            // getString returns null when the key is absent, so the resource value is used.
            // Retrofit's baseUrl rejects a URL whose path does not end in "/".
            val baseUrl = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                    .getString(BASE_URL_KEY, null) ?: context.getString(R.string.api_base_url)
            // When the URL is unchanged, the cached service is reused. Otherwise a new
            // OkHttpClient and service replace the pair, while callers that kept the old instance
            // go on using it.
            client?.let { if (it.first == baseUrl) return it.second }
            val httpClient = OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        chain.proceed(chain.request()).also {
                            // isSuccessful covers codes 200 to 299, so every other status takes
                            // this branch.
                            if (!it.isSuccessful) {
                                // The response never reaches a caller who could close it, so its
                                // body is closed here before the throw.
                                it.close()
                                // The exception is built from the HTTP reason phrase and status
                                // code, so no converter ever parses an error body.
                                throw MinaSidorHttpException.create(it.message, it.code)
                            }
                        }
                    }
                    .build()
            // createWithScheduler subscribes every call on Schedulers.io(), so callers only need
            // observeOn for the main thread.
            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiServices::class.java)
                    .also { client = baseUrl to it }
        }
    }
}
