package universal.minasidor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener

/**
 * The Epoxy model of layout profile_image, written by hand in place of the one Epoxy generates
 * from data-binding layouts. The layout binds no variables, so its binding is a plain holder of
 * the inflated view.
 */
class ProfileImageBindingModel_ : DataBindingEpoxyModel(), GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

    /**
     * Set through onBind; while it is null, binding notifies nobody.
     */
    private var onModelBoundListener: OnModelBoundListener<ProfileImageBindingModel_, DataBindingHolder>? = null

    fun onBind(listener: OnModelBoundListener<ProfileImageBindingModel_, DataBindingHolder>): ProfileImageBindingModel_ {
        onModelBoundListener = listener
        return this
    }

    override fun getDefaultLayout() = R.layout.profile_image

    override fun buildView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // The binding goes in the view's tag because Epoxy's DataBindingHolder reads it from
        // there. It has no variables, so every binding call does nothing.
        view.tag = object : ViewDataBinding(null as Any?, view, 0) {
            override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
            override fun setVariable(variableId: Int, value: Any?) = false
            override fun executeBindings() {}
            override fun invalidateAll() {}
            override fun hasPendingBindings() = false
        }
        return view
    }

    /**
     * Nothing to set, because the layout declares no variables.
     */
    override fun setDataBindingVariables(binding: ViewDataBinding) {}

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: DataBindingHolder, position: Int) {}

    /**
     * Runs after the layout is bound, so the listener sees the finished view.
     */
    override fun handlePostBind(objectToBind: DataBindingHolder, position: Int) {
        onModelBoundListener?.onModelBound(this, objectToBind, position)
    }
}
