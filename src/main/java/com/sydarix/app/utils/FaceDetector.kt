package com.sydarix.app.utils

import android.graphics.Bitmap
import android.util.SparseArray
import com.sydarix.app.Application56
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face

/**
 * Finds faces in bitmaps using the Play Services vision face detector.
 */
object FaceDetector {
    /**
     * @param bitmap image to search for faces
     * @return the detected faces, or null if the detector is not operational
     */
    fun findFaces(bitmap: Bitmap): SparseArray<Face>? {
        // Tracking is off since each call handles one still bitmap, not a frame sequence.
        val detector = com.google.android.gms.vision.face.FaceDetector.Builder(Application56.appContext)
            .setTrackingEnabled(false)
            .build()
        var faces: SparseArray<Face>? = null

        // When not operational, null is returned instead of an empty array; callers must handle
        // both.
        if (detector.isOperational) {
            val frame = Frame.Builder().setBitmap(bitmap).build()

            faces = detector.detect(frame)
        } else {
            Logger.e("FaceDetector", "Could not set up the face detector!")
        }

        detector.release()
        return faces
    }
}
