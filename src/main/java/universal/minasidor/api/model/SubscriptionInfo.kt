/*
 * Carries two counts, one of subscriptions and one of hardware, across Parcel boundaries as two
 * plain ints.
 */
package universal.minasidor.api.model

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionInfo(
    val subscriptionCount: Int,
    val hardwareCount: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            // Non-null Ints need no presence flag, and this order must match the two reads in
            // createFromParcel.
            it.writeInt(subscriptionCount)
            it.writeInt(hardwareCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionInfo> {
            override fun createFromParcel(parcel: Parcel) = SubscriptionInfo(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<SubscriptionInfo>(size)
        }
    }
}
