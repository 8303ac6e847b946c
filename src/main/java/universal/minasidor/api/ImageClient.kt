package universal.minasidor.api

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import io.reactivex.android.schedulers.AndroidSchedulers

object ImageClient {
    /**
     * Loads the customer's profile image from the API into the view; on failure the view keeps
     * what it shows.
     */
    fun loadProfileImage(context: Context, imageView: ImageView) {
        // When the bytes don't decode, decodeStream gives null and RxJava turns that into an
        // error, which is ignored. The error handler does nothing.
        ApiServices.create(context).profileImage
                .map { body -> body.use { BitmapFactory.decodeStream(it.byteStream()) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageView.setImageBitmap(it) }, {})
    }
}
