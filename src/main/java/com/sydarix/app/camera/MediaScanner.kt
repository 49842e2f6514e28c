/*
 * Asks the system media scanner to index one file: the constructor connects, the connected
 * callback scans the given path, and completion logs the path and URI, then disconnects.
 */
package com.sydarix.app.camera

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import com.sydarix.app.utils.Logger
import java.io.File

class MediaScanner(context: Context, private val path: File) :
    MediaScannerConnection.MediaScannerConnectionClient {

    private val TAG = MediaScanner::class.java.simpleName

    private val mMs: MediaScannerConnection = MediaScannerConnection(context, this)

    init {
        mMs.connect()
    }

    override fun onMediaScannerConnected() {
        mMs.scanFile(path.absolutePath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        Logger.e(TAG, "onScanCompleted")
        Logger.e(TAG, path)
        Logger.e(TAG, uri.toString())
        mMs.disconnect()
    }
}
