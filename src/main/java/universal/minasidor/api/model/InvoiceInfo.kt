/*
 * Holds invoice-related settings parsed by Gson from PascalCase JSON keys, and lets them pass
 * between Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must
 * agree exactly on field order. Strings are written directly, while each nullable Int or Boolean
 * is written as a presence flag followed by its value. If one method changes a field's position or
 * nullability and the other does not, every later field is read wrongly.
 */
package universal.minasidor.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InvoiceInfo(
    @SerializedName("EPostaddress")
    val ePostAddress: String?,
    @SerializedName("IsEPostaddressValid")
    val isEPostaddressValid: Boolean?,
    @SerializedName("EfakturaStatus")
    val efakturaStatus: Boolean?,
    @SerializedName("AutoGiroStatus")
    val autoGiroStatus: Boolean?,
    @SerializedName("InvoiceDays")
    val invoiceDays: Int?,
    @SerializedName("InvoiceArchiveAccess")
    val invoiceArchiveAccess: Int?,
    @SerializedName("PaymentTypeID")
    val paymentTypeId: Int?,
    @SerializedName("InvoiceDiscount")
    val invoiceDiscount: Int?,
    @SerializedName("FakturaSort")
    val fakturaSort: String?,
    @SerializedName("Fakturadelar")
    val fakturaDelar: String?,
    @SerializedName("Fakturaintervall")
    val fakturaIntervall: String?,
    @SerializedName("MediaTypeID")
    val mediaTypeId: Int?,
    @SerializedName("InvoiceTypeID")
    val invoiceTypeId: Int?,
    @SerializedName("InvoiceIntervalID")
    val invoiceIntervalId: Int?,
    @SerializedName("AutogiroPdfUrl")
    val autogiroPdfUrl: String?
) : Parcelable {
    /**
     * No file descriptors are written, so there are no special content flags.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(ePostAddress)
            // Nullable Boolean encoding: a lone 0 means null, and a 1 followed by 1 or 0 means
            // true or false. For example, false writes 1,0, while null writes only 0, one int
            // shorter.
            if (isEPostaddressValid != null) {
                it.writeInt(1)
                it.writeInt(if(isEPostaddressValid) 1 else 0)
            } else {
                it.writeInt(0)
            }
            if (efakturaStatus != null) {
                it.writeInt(1)
                it.writeInt(if(efakturaStatus) 1 else 0)
            } else {
                it.writeInt(0)
            }
            if (autoGiroStatus != null) {
                it.writeInt(1)
                it.writeInt(if(autoGiroStatus) 1 else 0)
            } else {
                it.writeInt(0)
            }
            // Nullable Ints use the same flag-then-value scheme, so null and a real zero stay
            // distinct: null writes [0] and zero writes [1,0].
            if (invoiceDays != null) {
                it.writeInt(1)
                it.writeInt(invoiceDays)
            } else {
                it.writeInt(0)
            }
            if (invoiceArchiveAccess != null) {
                it.writeInt(1)
                it.writeInt(invoiceArchiveAccess)
            } else {
                it.writeInt(0)
            }
            if (paymentTypeId != null) {
                it.writeInt(1)
                it.writeInt(paymentTypeId)
            } else {
                it.writeInt(0)
            }
            if (invoiceDiscount != null) {
                it.writeInt(1)
                it.writeInt(invoiceDiscount)
            } else {
                it.writeInt(0)
            }
            // writeString accepts null, so these strings need no presence flag.
            it.writeString(fakturaSort)
            it.writeString(fakturaDelar)
            it.writeString(fakturaIntervall)
            if (mediaTypeId != null) {
                it.writeInt(1)
                it.writeInt(mediaTypeId)
            } else {
                it.writeInt(0)
            }
            if (invoiceTypeId != null) {
                it.writeInt(1)
                it.writeInt(invoiceTypeId)
            } else {
                it.writeInt(0)
            }
            if (invoiceIntervalId != null) {
                it.writeInt(1)
                it.writeInt(invoiceIntervalId)
            } else {
                it.writeInt(0)
            }
            // This is the last field written, and it must stay last to match the final readString
            // in createFromParcel.
            it.writeString(autogiroPdfUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InvoiceInfo> {
            // Arguments are evaluated left to right, so the reads follow constructor order, which
            // mirrors the write order. Each flag is read before its value. When the flag is 0, the
            // value read is skipped, which matches a write that left the value out.
            override fun createFromParcel(parcel: Parcel) = InvoiceInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<InvoiceInfo>(size)
        }
    }
}
