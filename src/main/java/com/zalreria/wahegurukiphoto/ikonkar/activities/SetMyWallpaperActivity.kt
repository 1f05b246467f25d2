/*
 * Shows one wallpaper image, whose path comes from the application object, and lets the user share
 * it, save it, or set it as the home, lock or both wallpapers. Each button first asks the
 * application object whether the device is online, and shows its no-internet dialog if not. Share
 * and save both download the image with OkHttp, write it as a JPEG into the app's external
 * pictures folder, and then either open a share chooser or show a toast. Setting a wallpaper
 * downloads the image on a plain thread and passes it to WallpaperManager. One non-cancelable
 * progress dialog, guarded by isPleaseWaitShowing, covers each background job and is closed on the
 * UI thread.
 */
package com.zalreria.wahegurukiphoto.ikonkar.activities

import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalreria.wahegurukiphoto.ikonkar.MyApplication
import com.zalreria.wahegurukiphoto.ikonkar.R
import com.zalreria.wahegurukiphoto.ikonkar.bottomsheets.OptionsBottomSheet
import com.zalreria.wahegurukiphoto.ikonkar.databinding.ActivitySetMyWallpaperBinding
import com.zalreria.wahegurukiphoto.ikonkar.interfaces.OnBottomSheetItemClickListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class SetMyWallpaperActivity : AppCompatActivity(), OnBottomSheetItemClickListener {
    private val binding by lazy { ActivitySetMyWallpaperBinding.inflate(layoutInflater) }
    /**
     * Copied from the application object in onCreate and used for display, downloads and wallpaper
     * setting, so it stays empty until onCreate runs.
     */
    var receivedImgPath =""
    /**
     * showProgressDialog sets this and dismissProgressDialog clears it, so one dialog stays open
     * across both passes of a lock-and-home set.
     */
    var isPleaseWaitShowing = false
    private val client = OkHttpClient()  // Initialize OkHttpClient
    private var progressDialog: AlertDialog? = null
    /**
     * Set by the share or download button before the download starts, and read after the file is
     * saved to choose between sharing and a toast.
     */
    var isShare:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val application = application as MyApplication
        receivedImgPath = application.imgPath
        // Glide loads into a custom target instead of the ImageView so the shimmer can be swapped
        // for the image: onLoadStarted hides the image and runs the shimmer, and onResourceReady
        // reverses that. onLoadFailed changes no views, so the shimmer stays visible.
        Glide.with(this).load(receivedImgPath).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                binding.imgView.visibility = View.VISIBLE
                binding.imgView.setImageDrawable(resource)
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.hideShimmer()
                binding.shimmerLayout.setShimmer(null)
                binding.shimmerLayout.visibility = View.GONE
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                binding.imgView.visibility = View.GONE
                binding.shimmerLayout.visibility = View.VISIBLE
                binding.shimmerLayout.showShimmer(true)
                binding.shimmerLayout.startShimmer()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)

            }
        })
        binding.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.rlBtnShare.setOnClickListener {
            shareWallPaper()
        }
        binding.rlBtnDownload.setOnClickListener {
            downloadWallPaper()
        }
        binding.rlBtnSetWallPaper.setOnClickListener {
            setWallPaper()
        }
    }
    fun shareWallPaper(){
        val application = application as MyApplication
        if (application.isInternetAvailable(this)){
            // Share and download run the same download path, and this flag alone decides what
            // happens once the file is written.
            isShare = true
        requestStoragePermission()
    }else{
        application.showNoInternetDialog(this,0)
    }
    }
    fun downloadWallPaper(){
        val application = application as MyApplication
        if (application.isInternetAvailable(this)){
            isShare = false
            requestStoragePermission()
        }else{
            application.showNoInternetDialog(this,1)
        }
    }
    fun setWallPaper(){
        val application = application as MyApplication
        if (application.isInternetAvailable(this)){
            // The bottom sheet gets this activity as its listener, so the user's choice comes back
            // through onLockScreenClick, onHomeScreenClick or onLockAndHomeScreenClick.
            OptionsBottomSheet(
                this,
                this,
            ).openOptionsBottomSheetDialog()
        }else{
            application.showNoInternetDialog(this,2)
        }
    }
    override fun onResume() {
        super.onResume()

    }
    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        dismissProgressDialog()
    }
    /**
     * Downloads the image with HttpURLConnection on a new thread and sets it for the surface given
     * in flag. For lock-and-home, the first call uses FLAG_SYSTEM with isBoth true, and on success
     * onWallpaperSet calls this again with FLAG_LOCK and isBoth false. isPleaseWaitShowing is
     * still true at that point, so the first dialog stays up until the lock screen is also set.
     * Only IOException is caught; the null check turns an undecodable stream into one.
     */
    private fun setWallpaper(imageUrl: String, flag: Int, isBoth: Boolean) {
        if (!isPleaseWaitShowing) {
            // Show progress dialog before starting the wallpaper setting operation
            showProgressDialog() // This ensures the progress dialog is displayed
        }
        Thread {
            try {
                val connection = URL(imageUrl).openConnection() as HttpURLConnection
                connection.inputStream.use { input ->
                    val bitmap = BitmapFactory.decodeStream(input) ?: throw IOException("Not an image: $imageUrl")
                    val wallpaperManager = WallpaperManager.getInstance(applicationContext)

                    // Set the wallpaper
                    wallpaperManager.setBitmap(bitmap, null, true, flag)

                    // The wallpaper is set on the worker thread, but the next step touches the
                    // dialog and shows a toast, so it moves to the UI thread.
                    runOnUiThread {
                        onWallpaperSet(isBoth, this, imageUrl)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    dismissProgressDialog() // Dismiss dialog on error
                    Toast.makeText(this, "Error setting wallpaper", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }
    /**
     * Second step of a set. In the both case it starts the lock-screen pass; otherwise it ends the
     * job by closing the dialog and showing a success toast.
     */
    private fun onWallpaperSet(isBoth: Boolean, context: SetMyWallpaperActivity, imageUrl: String) {
        if (isBoth) {
            context.setWallpaper(imageUrl, FLAG_LOCK, false)
        } else {
            // Wallpaper setting is done, now dismiss the progress dialog
            context.dismissProgressDialog()  // Ensure dialog is closed here
            Toast.makeText(context, "Set successfully", Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Posts to the UI thread, so it can be called from any thread. It does nothing if the flag is
     * already set or the activity is finishing or destroyed, so at most one dialog is created per
     * flag cycle. The dialog cannot be canceled, so only dismissProgressDialog closes it.
     */
    private fun showProgressDialog() {
        runOnUiThread {
            if (!isPleaseWaitShowing && !isFinishing && !isDestroyed) {
                isPleaseWaitShowing = true

                val view = layoutInflater.inflate(R.layout.dialog_progress, null)
                progressDialog = AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create()

                progressDialog?.show()
                progressDialog?.window?.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
    /**
     * Runs on the UI thread. It clears the flag and drops the dialog reference only when the
     * dialog is showing and the activity is alive; otherwise both stay as they are.
     */
    private fun dismissProgressDialog() {
        runOnUiThread {
            if (isPleaseWaitShowing) {
                progressDialog?.let {
                    if (it.isShowing && !isFinishing && !isDestroyed) {
                        isPleaseWaitShowing = false
                        it.dismiss() // Ensure the dialog is dismissed
                        progressDialog = null
                    }
                }
            }
        }
    }
    override fun onLockScreenClick() {
        // Clearing the flag first makes setWallpaper call showProgressDialog for each new choice
        // from the bottom sheet.
        isPleaseWaitShowing = false
        setWallpaper(receivedImgPath, FLAG_LOCK, false)
    }

    override fun onHomeScreenClick() {
        isPleaseWaitShowing = false
        setWallpaper(receivedImgPath, FLAG_SYSTEM, false)
    }

    override fun onLockAndHomeScreenClick() {
        isPleaseWaitShowing = false
        // Starts with the home screen; isBoth true makes onWallpaperSet run the lock-screen pass
        // after this one succeeds.
        setWallpaper(receivedImgPath, FLAG_SYSTEM,true)
    }
    /**
     * Handles only request code 100. The download runs if the first result is a grant; an empty
     * result array counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage()
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }
    private fun requestStoragePermission() {
        // No permission is requested here, so share and download both go straight to
        // downloadImage.
        downloadImage()
    }
    /**
     * Enqueues an OkHttp GET, so the callbacks run off the UI thread and every UI change is
     * wrapped in runOnUiThread. A network failure or undecodable data closes the dialog and shows
     * a toast. A decoded bitmap goes to saveBitmapToAppStorage while still on the callback thread.
     */
    private fun downloadImage() {
        showProgressDialog()
        val request = Request.Builder().url(receivedImgPath).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    dismissProgressDialog()
                    Toast.makeText(this@SetMyWallpaperActivity, "Failed to download image", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                if (body != null) {
                    val inputStream = body.byteStream()
                    val bitmap = BitmapFactory.decodeStream(inputStream)

                    if (bitmap != null) {
                        // Save the image to app-specific storage
                        saveBitmapToAppStorage(this@SetMyWallpaperActivity, bitmap)
                    } else {
                        runOnUiThread {
                            dismissProgressDialog()
                            Toast.makeText(this@SetMyWallpaperActivity, "Failed to decode image", Toast.LENGTH_SHORT).show()
                        }
                    }
                    inputStream.close()
                }
            }
        })
    }
    private fun saveBitmapToAppStorage(context: Context, bitmap: Bitmap) {
        // A random UUID name makes every save a new file; downloading the same image twice gives
        // two JPEGs instead of overwriting one.
        val filename = "${UUID.randomUUID()}.jpg"
        // getExternalFilesDir returns an app-specific folder that needs no storage permission and
        // is deleted with the app.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename)
        try {
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                runOnUiThread {
                    dismissProgressDialog()
                    if (isShare) {
                        shareImage(file)
                    }else{
                        Toast.makeText(context, "Image saved to app storage", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            runOnUiThread {
                dismissProgressDialog()
                Toast.makeText(context, "Failed to save image", Toast.LENGTH_SHORT).show()
            }
        }
    }
    private fun shareImage(file: File) {
        // Get the URI using FileProvider
        val uri = FileProvider.getUriForFile(
            this,
            "${applicationContext.packageName}.provider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Adds a promotional message with a store link alongside the image.
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Check out this cool image! \n\nDownload now :\nhttps://play.google.com/store/apps/details?id=com.zalreria.wahegurukiphoto.ikonkar"
        )
        // Lets the receiving app read the content URI; without this flag it would be refused.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // The chooser asks the user to pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }



}
