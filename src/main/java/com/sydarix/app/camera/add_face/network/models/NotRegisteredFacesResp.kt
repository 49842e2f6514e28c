/*
 * Wraps a list of NotRegisteredFace entries under one data field; the type allows an empty list.
 */
package com.sydarix.app.camera.add_face.network.models

data class NotRegisteredFacesResp(val data: List<NotRegisteredFace>)
