package com.sydarix.app.camera.network

/**
 * App-wide stream service that VideoStreamModule provides to the root graph. No screen calls it:
 * the stream screens use camera.stream.network.VideoStreamApiService from their own component.
 */
interface VideoStreamApiService
