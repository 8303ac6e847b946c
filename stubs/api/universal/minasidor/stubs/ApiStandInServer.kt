/*
 * Stand-in for the provider's API server: a MockWebServer on this machine whose dispatcher holds
 * one customer account, read from stubs/api/account.json, and answers every path ApiServices uses
 * from it. Lists are the account's subscriptions of the asked kind, the dashboard's counts are
 * computed from them, invoice changes are applied to the account (400 for an option id it does
 * not list) and an unknown path answers 404.
 */
package universal.minasidor.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class ApiStandInServer : Dispatcher() {
    val account: JsonObject = JsonParser.parseReader(File("stubs/api/account.json").reader()).asJsonObject
    val server = MockWebServer().also {
        it.dispatcher = this
        it.start()
    }

    val baseUrl get() = server.url("/").toString()

    private val subscriptions get() = account.getAsJsonArray("subscriptions").map { it.asJsonObject }

    private fun ofKind(kind: String) = subscriptions.filter { it["kind"].asString == kind }

    private fun hardwareFor(kind: String) = ofKind("hardware").count { it["for"]?.asString == kind }

    private fun summary(kinds: List<String>) = JsonObject().apply {
        addProperty("subscriptionCount", kinds.sumOf { ofKind(it).size })
        addProperty("hardwareCount", kinds.sumOf { hardwareFor(it) })
    }

    private fun dashboard() = JsonObject().apply {
        for (key in listOf("customerDetails", "tokenAuthHashed", "unreadInboxMessagesCount", "unpaidInvoicesCount", "activeOrdersCount")) {
            add(key, account[key])
        }
        add("subscriptionSummaryInfoData", JsonObject().apply {
            for (kind in listOf("broadband", "telephony", "mobile", "tv")) {
                add("${kind}Subscriptions", summary(listOf(kind)))
            }
            add("extraServiceSubscriptions", summary(listOf("antivirus", "vpn", "idtheft")))
            addProperty("activeCustomerHardwareCount", ofKind("hardware").size)
        })
    }

    /**
     * Sets the invoice field to the body's id when the option list holds that id; else 400.
     */
    private fun choose(request: RecordedRequest, options: String, field: String): MockResponse {
        val id = JsonParser.parseString(request.body.readUtf8()).asJsonObject["id"].asInt
        if (account.getAsJsonArray(options).none { it.asJsonObject["id"].asInt == id }) {
            return MockResponse().setResponseCode(400)
        }
        account.getAsJsonObject("invoiceInfo").addProperty(field, id)
        return MockResponse()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path!!.removePrefix("/")
        return when {
            path == "dashboard" -> json(dashboard())
            path.startsWith("subscriptions/") -> json(JsonArray().apply { ofKind(path.removePrefix("subscriptions/")).forEach(::add) })
            path == "profile/image" -> MockResponse().setBody(Buffer().write(File("stubs/api/profile.png").readBytes()))
            path == "invoice/info" -> json(account["invoiceInfo"])
            path == "invoice/formats" -> json(account["invoiceFormats"])
            path == "invoice/types" -> json(account["invoiceTypes"])
            path == "invoice/intervals" -> json(account["invoiceBillingIntervals"])
            path == "invoice/format" && request.method == "PUT" -> choose(request, "invoiceFormats", "MediaTypeID")
            path == "invoice/type" && request.method == "PUT" -> choose(request, "invoiceTypes", "InvoiceTypeID")
            path == "invoice/email" && request.method == "PUT" -> {
                val email = JsonParser.parseString(request.body.readUtf8()).asJsonObject["email"]
                account.getAsJsonObject("invoiceInfo").add("EPostaddress", email)
                MockResponse()
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
}
