package com.sydarix.app.facelibrary.adapter

import com.sydarix.app.facelibrary.network.models.Face

/**
 * Taps on the face library grid: a face, or the add-face tile in the first cell.
 */
interface FaceListActionListener {
    fun onFaceItemClicked(face: Face)
    fun onAddNewFaceClicked()
}
