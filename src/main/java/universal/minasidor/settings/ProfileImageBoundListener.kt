/*
 * Each time the profile-image model binds, the activity's updateProfileImage closure is replaced
 * so it loads the image into this holder's CircleImageView, and it runs once at once; later calls
 * reach the most recently bound view.
 */
package universal.minasidor.settings

import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.OnModelBoundListener
import universal.minasidor.ProfileImageBindingModel_
import universal.minasidor.R
import universal.minasidor.api.ImageClient
import universal.minasidor.core.widget.CircleImageView

class ProfileImageBoundListener(private val activity: EditProfileActivity) :
        OnModelBoundListener<ProfileImageBindingModel_, DataBindingEpoxyModel.DataBindingHolder> {
    override fun onModelBound(model: ProfileImageBindingModel_, holder: DataBindingEpoxyModel.DataBindingHolder, position: Int) {
        activity.updateProfileImage = {
            holder.dataBinding.root.findViewById<CircleImageView>(R.id.profileImage)?.let {
                ImageClient.loadProfileImage(activity, it)
            }
        }

        activity.updateProfileImage()
    }
}
