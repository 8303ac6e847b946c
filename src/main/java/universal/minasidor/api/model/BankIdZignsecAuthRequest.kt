/*
 * Gson request body with BrandId and Source, which default to 1 and the Android mobile source
 * string.
 */
package universal.minasidor.api.model

import com.google.gson.annotations.SerializedName

data class BankIdZignsecAuthRequest(
    @SerializedName("BrandId")
    val brandId: Int = 1,
    @SerializedName("Source")
    val Source: String = "MobileAndroid"
)
