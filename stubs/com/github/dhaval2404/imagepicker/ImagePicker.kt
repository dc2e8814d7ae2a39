/*
 * Replacement for com.github.dhaval2404:imagepicker, which no registry here serves (README,
 * "Stand-ins"). ImagePicker.with(fragment) builds the intent of ImagePickerActivity, which lets the
 * user pick an image with the system's picker, crops it about its centre to the crop ratio, scales
 * it down to the largest size, compresses it under the size limit and saves it in the save
 * directory. The result is RESULT_OK with the saved file's Uri as data, RESULT_CANCELED, or
 * RESULT_ERROR with the reason in EXTRA_ERROR, as the library gives it. Only the members the app
 * calls.
 */
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream

class ImagePicker {
    class Builder internal constructor(private val fragment: Fragment) {
        private val options = Bundle()

        /** The largest file size, in KB. */
        fun compress(maxSize: Int) = apply { options.putInt("maxSize", maxSize) }

        fun maxResultSize(width: Int, height: Int) = apply {
            options.putInt("maxWidth", width)
            options.putInt("maxHeight", height)
        }

        fun crop(x: Float, y: Float) = apply {
            options.putFloat("cropX", x)
            options.putFloat("cropY", y)
        }

        fun saveDir(file: File) = apply { options.putString("saveDir", file.absolutePath) }

        fun createIntent(onResult: (Intent) -> Unit) =
            onResult(Intent(fragment.requireContext(), ImagePickerActivity::class.java).putExtras(options))
    }

    companion object {
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"

        @JvmStatic
        fun with(fragment: Fragment) = Builder(fragment)
    }
}

class ImagePickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.data
        if (resultCode != RESULT_OK || picked == null) {
            setResult(RESULT_CANCELED)
        } else {
            try {
                setResult(RESULT_OK, Intent().setData(Uri.fromFile(save(picked))))
            } catch (e: Exception) {
                setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, e.message ?: e.toString()))
            }
        }
        finish()
    }

    private fun save(picked: Uri): File {
        val options = intent.extras ?: Bundle()
        var image = contentResolver.openInputStream(picked).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("The picked file is not an image")
        val cropX = options.getFloat("cropX")
        val cropY = options.getFloat("cropY")
        if (cropX > 0 && cropY > 0) {
            val width = minOf(image.width, (image.height * cropX / cropY).toInt())
            val height = minOf(image.height, (image.width * cropY / cropX).toInt())
            image = Bitmap.createBitmap(image, (image.width - width) / 2, (image.height - height) / 2, width, height)
        }
        val maxWidth = options.getInt("maxWidth")
        val maxHeight = options.getInt("maxHeight")
        if (maxWidth > 0 && maxHeight > 0 && (image.width > maxWidth || image.height > maxHeight)) {
            val scale = minOf(maxWidth.toFloat() / image.width, maxHeight.toFloat() / image.height)
            image = Bitmap.createScaledBitmap(image, (image.width * scale).toInt().coerceAtLeast(1),
                (image.height * scale).toInt().coerceAtLeast(1), true)
        }
        val directory = options.getString("saveDir")?.let { File(it) } ?: getExternalFilesDir(null)!!
        directory.mkdirs()
        val file = File(directory, "IMG_${System.currentTimeMillis()}.jpg")
        val maxBytes = options.getInt("maxSize") * 1024L
        var quality = 100
        do {
            FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            quality -= 10
        } while (maxBytes > 0 && file.length() > maxBytes && quality > 0)
        return file
    }
}
