/*
 * Shows a web-based troubleshooting page for one subscription. onCreate reads the subscription id
 * from the launching intent and shows the loader. It then configures the web view, which must
 * happen before the URL is loaded so the settings and the client apply to the first page. The URL
 * carries the id and the hashed token from the cached dashboard response. The custom client hides
 * the loader when a page finishes and keeps link navigation inside the view.
 */
package universal.minasidor.services

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import universal.minasidor.R
import universal.minasidor.common.BaseActivity
import universal.minasidor.core.cache.Reservoir

class TroubleshootingActivity : BaseActivity() {

    companion object {
        const val TAG = "TroubleshootingActivity"
        /**
         * Intent extra key that callers use to pass the subscription id.
         */
        const val ARGS_SUBSCRIPTIONID = "ArgsSubscriptionId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to 0 when the extra is absent, and is null only if there is no intent.
        val subscriptionId = intent?.getIntExtra(ARGS_SUBSCRIPTIONID, 0)
        showLoader()
        setupWebView()
        // Each %s takes the value's string form, so a missing cached dashboard response puts the
        // text "null" in the t parameter.
        findViewById<WebView>(R.id.webviewTroubleshooting).loadUrl(String.format("https://troubleshoot.example/Troubleshoot/Index?s=%s&t=%s", subscriptionId, Reservoir.models.dashboardResponse?.tokenAuthHashed))
    }

    fun setupWebView() {
        // Remote inspection of the page is enabled only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        CookieManager.getInstance().setAcceptCookie(true)
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setBuiltInZoomControls(false)
        // Page resources are always fetched from the network, never from the web view's cache.
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setDefaultTextEncodingName("UTF-8")
        // JavaScript, the database and DOM storage are turned on so the page's scripts can run and
        // keep state.
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setDatabaseEnabled(true)
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setDomStorageEnabled(true)
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setUseWideViewPort(true)
        findViewById<WebView>(R.id.webviewTroubleshooting).settings.setJavaScriptCanOpenWindowsAutomatically(true)
        findViewById<WebView>(R.id.webviewTroubleshooting).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs for every finished page, including ones reached by links, so the loader is
                // hidden again after each navigation.
                hideLoader()
            }

            // Keep navigation inside this web view
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true after loading the URL tells the WebView the app has handled the
                // request itself.
                view.loadUrl(url)
                return true
            }
        }
    }

    /**
     * Supplies the layout that must contain R.id.webviewTroubleshooting, which every findViewById
     * call here depends on.
     */
    override fun mainContentLayoutId(): Int = R.layout.activity_troubleshooting

}
