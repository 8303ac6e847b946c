/*
 * Shows settings entries in a RecyclerView as three row kinds: a profile card, section headers and
 * clickable items. Each entry class reports its view type, which onCreateViewHolder maps to a
 * layout, caching the child views it needs by id. onBindViewHolder reads the entry at the same
 * position and fills those cached views. Item rows launch their target activity when tapped, and
 * the profile row is filled only when customer details are present.
 */
package universal.minasidor.settings.adapters

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView

import universal.minasidor.R
import universal.minasidor.api.ImageClient
import universal.minasidor.api.model.CustomerDetails
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.common.adapter.BaseViewHolder
import universal.minasidor.common.adapter.MultiViewTypeBaseAdapter
import universal.minasidor.common.adapter.OnItemClickListener
import universal.minasidor.core.helpers.makePartialTextsBold

class SettingsRootAdapter(val activity: Activity,
                          list: List<AdapterItemAbstract>)
    : MultiViewTypeBaseAdapter() {

    init {
        // The list goes to the base adapter at construction, and rows are read back from its data
        // property by position.
        setData(list)
    }

    companion object {
        const val VIEW_TYPE_PROFILE = 1
        const val VIEW_TYPE_HEADER = 2
        const val VIEW_TYPE_ITEM = 3
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // An unknown view type throws IllegalArgumentException, so every entry class must return
        // one of the three constants.
        return when (viewType) {
            VIEW_TYPE_PROFILE -> {
                super.onCreateViewHolder(parent, R.layout.item_settings_profile).apply {
                    setViewReference(R.id.profileImage)
                    setViewReference(R.id.profileName)
                    setViewReference(R.id.profileCustomerNumber)
                }
            }
            VIEW_TYPE_HEADER -> {
                super.onCreateViewHolder(parent, R.layout.item_settings_header).apply {
                    setViewReference(R.id.settingsHeaderTitle)
                }
            }
            VIEW_TYPE_ITEM -> {
                super.onCreateViewHolder(parent, R.layout.item_settings).apply {
                    setViewReference(R.id.settingsItemTitle)
                }
            }

            else -> throw IllegalArgumentException("View type $viewType not supported.")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The getView lookups below depend on the ids registered in onCreateViewHolder for the
        // same view type.
        super.onBindViewHolder(holder, position)
        val item = data[position]

        when (item) {
            is SettingsItem -> {
                holder.getView<TextView>(R.id.settingsItemTitle).setText(item.title)
                holder.setItemClickListener(OnItemClickListener { view ->
                    activity.startActivity(Intent(activity, item.targetActivityClass))
                })
            }
            is HeaderItem -> {
                holder.getView<TextView>(R.id.settingsHeaderTitle).setText(item.title)
            }
            is ProfileItem -> {
                // With null customer details nothing is set, so a reused holder keeps the text and
                // image it last showed.
                item.customerDetails?.let { customer ->
                    holder.getView<TextView>(R.id.profileName).text = customer.fullName
                    holder.getView<TextView>(R.id.profileCustomerNumber)
                            .text = activity.getString(R.string.customer_number,
                            customer.customerNumber)
                            .makePartialTextsBold()
                    ImageClient.loadProfileImage(activity, holder.getView(R.id.profileImage))
                }

            }
        }
    }


    /**
     * title is a string resource id passed to setText, and targetActivityClass is started with an
     * explicit Intent when the row is clicked.
     */
    class SettingsItem(val title: Int,
                       val targetActivityClass: Class<out Activity>) : AdapterItemAbstract() {
        override
        fun getViewType() = VIEW_TYPE_ITEM
    }

    class HeaderItem(val title: Int) : AdapterItemAbstract() {
        override
        fun getViewType() = VIEW_TYPE_HEADER
    }

    class ProfileItem(val customerDetails: CustomerDetails?) : AdapterItemAbstract() {
        override
        fun getViewType() = VIEW_TYPE_PROFILE
    }
}
