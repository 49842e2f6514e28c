package com.sydarix.app.facelibrary

/**
 * The photo source picked on the face option sheet, handed to the create-face screen through
 * NewBottomBarViewModel.publishFaceOption by name; none clears a pending choice.
 */
enum class FaceOptionEnum {
    none, take_photo, choose_photo
}
