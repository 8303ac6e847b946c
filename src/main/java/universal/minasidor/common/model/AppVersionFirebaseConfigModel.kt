/*
 * Holds a latest version code and a required flag, read by Gson under the given JSON keys, and
 * carries them between Android components as a Parcelable. writeToParcel and CREATOR must keep the
 * same field order, or the fields would be read back swapped.
 */
package universal.minasidor.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppVersionFirebaseConfigModel(
        @SerializedName("latest_version_code") val latestVersionCode: Int,
        @SerializedName("is_required") val isRequired: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(latestVersionCode)
        // Parcel has no Boolean writer used here, so the flag goes out as an Int: 1 for true, 0
        // for false.
        dest.writeInt(if (isRequired) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AppVersionFirebaseConfigModel> = object : Parcelable.Creator<AppVersionFirebaseConfigModel> {
            // Reads in the order written; any nonzero Int counts as true.
            override fun createFromParcel(parcel: Parcel): AppVersionFirebaseConfigModel = AppVersionFirebaseConfigModel(parcel.readInt(), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<AppVersionFirebaseConfigModel?> = arrayOfNulls(size)
        }
    }
}
