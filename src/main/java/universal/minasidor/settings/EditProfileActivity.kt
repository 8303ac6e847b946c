/*
 * Shows the profile editing screen as an Epoxy list with a single profile image model. When that
 * model is bound, a ProfileImageBoundListener built with this activity receives the bind. Until
 * then, updateProfileImage stays a no-op, so calling it early does nothing.
 */
package universal.minasidor.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.SimpleEpoxyAdapter
import universal.minasidor.ProfileImageBindingModel_
import universal.minasidor.R
import universal.minasidor.common.BaseActivity

class EditProfileActivity : BaseActivity() {

    /**
     * Reloads the profile image; set once the image's model is bound.
     */
    var updateProfileImage: () -> Unit = {}

    override fun mainContentLayoutId(): Int = R.layout.activity_service

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@EditProfileActivity)
            adapter = SimpleEpoxyAdapter().apply {
                // onBind registers the listener on the model before the model is added, so the
                // listener is in place for the very first bind.
                addModels(ProfileImageBindingModel_().onBind(ProfileImageBoundListener(this@EditProfileActivity)))
            }
        }
    }
}
