package com.belravel.nba.mobile.home.recycler.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.afl.aflw.android.R
import com.belravel.common.android.bus.events.UserCaptureImageEvent
import com.belravel.common.android.bus.events.UserProfileRemoveImage
import com.belravel.common.android.bus.events.UserSelectedImageEvent
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.KeyValuePair
import com.belravel.common.android.util.RxBus
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.data.ProfileData
import com.belravel.nba.mobile.accounts.data.ProfileValue
import com.belravel.nba.mobile.home.cards.Style
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * The profile photo flow of the SSO profile card (H15): the choice of a new photo (camera,
 * gallery, or removal, answered on the RxBus), the camera permission, reading the picked image,
 * and saving it: the image is uploaded to the sign-on server, then its url is stored in the
 * user's profile segment.
 */
class UserProfileImageUpdateHelper {

    /** Asks how to change the photo: take one (UserCaptureImageEvent), pick one, or remove it (UserProfileRemoveImage). */
    fun photoSelectionOptionsPopup(fragment: Fragment?, style: Style) {
        val context = fragment?.context ?: return
        val options = arrayOf(
            context.getString(R.string.h15_photo_take),
            context.getString(R.string.h15_photo_choose),
            context.getString(R.string.h15_photo_remove)
        )
        AlertDialog.Builder(context)
            .setItems(options) { _, which ->
                when (which) {
                    0 -> RxBus.getInstance().post(UserCaptureImageEvent(fragment))
                    1 -> ImageRequestFragment.start(fragment, ImageRequestFragment.PICK)
                    else -> RxBus.getInstance().post(UserProfileRemoveImage())
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Asks for the camera permission when needed, then opens the camera; the photo comes back as a UserSelectedImageEvent. */
    fun requestPhotoPermissions(fragment: Fragment?) {
        if (fragment == null) return
        ImageRequestFragment.start(fragment, ImageRequestFragment.CAPTURE)
    }

    /** The image of a pick (its content uri) or of a capture (the thumbnail in its extras). */
    fun consumeUpdatedImage(imageData: Intent?, activity: Activity): Bitmap? {
        val uri = imageData?.data
        if (uri != null) {
            return try {
                activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                DLog.e("Could not read picked image", e)
                null
            }
        }
        return imageData?.extras?.get("data") as? Bitmap
    }

    /** Writes the bitmap as a JPEG into the app's cache. */
    suspend fun convertBitmapToFile(context: Context, bitmap: Bitmap): File = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "profile_image.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    }

    /** Uploads the image for the profile segment; the url the server stored it at, or null. */
    suspend fun uploadImage(file: File, profileSegment: String): String? = withContext(Dispatchers.IO) {
        try {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "image/jpeg"
            headers["Accept"] = "application/xml"
            BelravelAccountManager.getCachedAccessTicket()?.let { headers["X-BelraVel-Ticket"] = it }
            val connection = ConnectionFactory.getConnection(
                BelravelAccountManager.YC_AUTH_BASE_URL + "/profile/" + profileSegment + "/image",
                ConnectionFactory.RequestMethod.POST, file.readBytes(), headers, null, true, true, true
            )
            if (!connection.successfulResponse() || connection.data == null) return@withContext null
            val node = NodeFactory.nodeFromBytes(connection.data) ?: return@withContext null
            (node.getAttributeWithName("Url") ?: node.getText())?.trim()?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            DLog.e("Profile image upload failed", e)
            null
        }
    }

    /** Saves the fields into the profile segment; the saved profile, or null when it failed. */
    suspend fun saveProfileImage(fields: List<KeyValuePair<String>>, profileSegment: String): ProfileData? = withContext(Dispatchers.IO) {
        val data = ProfileData(null, profileSegment)
        for (pair in fields) data[pair.key] = ProfileValue(pair.value ?: "", profileSegment)
        try {
            BelravelAccountManager.updateProfileSegmentObservable(profileSegment, data, false).toBlocking().first()
        } catch (e: Exception) {
            DLog.e("Profile image save failed", e)
            null
        }
    }

    /**
     * A view-less fragment added to the screen's fragment that runs one image request (camera,
     * with its permission, or gallery) and posts the result as a UserSelectedImageEvent naming
     * that screen.
     */
    class ImageRequestFragment : Fragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) return
            when (requireArguments().getInt(ARG_REQUEST)) {
                PICK -> startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK)
                else -> if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    capture()
                } else {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), CAPTURE)
                }
            }
        }

        private fun capture() {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(requireContext().packageManager) != null) startActivityForResult(intent, CAPTURE)
            else finish()
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) capture() else finish()
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                RxBus.getInstance().post(UserSelectedImageEvent(parentFragment, data))
            }
            finish()
        }

        private fun finish() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val PICK = 4101
            const val CAPTURE = 4102
            private const val ARG_REQUEST = "request"
            private const val TAG = "profile_image_request"

            fun start(parent: Fragment, request: Int) {
                if (!parent.isAdded) return
                val fragment = ImageRequestFragment().apply { arguments = Bundle().apply { putInt(ARG_REQUEST, request) } }
                parent.childFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
        }
    }
}
