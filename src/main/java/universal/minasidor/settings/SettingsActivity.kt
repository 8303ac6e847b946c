/*
 * The top-level settings screen is a RecyclerView fed to a SettingsRootAdapter with a fixed list.
 * The list starts with a profile item built from the cached dashboard's customer details, then one
 * header per section followed by an entry naming the activity to open. The customer details are
 * read from Reservoir when the screen is created and are null if no dashboard is cached by then.
 */
package universal.minasidor.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import universal.minasidor.R
import universal.minasidor.common.BaseActivity
import universal.minasidor.core.cache.Reservoir
import universal.minasidor.core.markers.TopLevelActivity
import universal.minasidor.settings.adapters.SettingsRootAdapter
import universal.minasidor.settings.adapters.SettingsRootAdapter.HeaderItem
import universal.minasidor.settings.adapters.SettingsRootAdapter.ProfileItem
import universal.minasidor.settings.adapters.SettingsRootAdapter.SettingsItem

class SettingsActivity : BaseActivity(), TopLevelActivity {

    override fun mainContentLayoutId(): Int = R.layout.activity_service

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            // The adapter shows items in this order, so each header must directly precede the
            // entries of its section.
            adapter = SettingsRootAdapter(this@SettingsActivity, listOf(
                    ProfileItem(Reservoir.models.dashboardResponse?.customerDetails),
                    HeaderItem(R.string.settings_profile),
                    SettingsItem(R.string.edit_profile, EditProfileActivity::class.java),
                    HeaderItem(R.string.settings_invoices),
                    SettingsItem(R.string.invoice_settings, InvoiceSettingsActivity::class.java)))
        }
    }
}
