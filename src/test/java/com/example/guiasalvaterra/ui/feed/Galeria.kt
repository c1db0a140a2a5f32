package com.example.guiasalvaterra.ui.feed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import java.io.File

/** A gallery app's provider: the tests answer the pickers with its content:// Uris, as a device does. */
class Galeria : ContentProvider() {
    override fun onCreate() = true

    override fun getType(uri: Uri): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment!!.substringAfterLast('.'))

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(context!!, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        private fun file(context: Context, name: String) = File(context.filesDir, "galeria/$name")

        /** The gallery's Uri for a file named [name] that [write] fills. */
        fun item(context: Context, name: String, write: (File) -> Unit): Uri {
            Robolectric.setupContentProvider(Galeria::class.java, "galeria.teste")
            // Each test has a new data folder, while the app's FileProvider keeps the first one's for the JVM.
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
            write(file(context, name).apply { parentFile!!.mkdirs() })
            return Uri.parse("content://galeria.teste/$name")
        }
    }
}
