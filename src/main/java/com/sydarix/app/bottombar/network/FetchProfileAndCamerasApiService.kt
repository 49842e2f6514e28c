package com.sydarix.app.bottombar.network

/**
 * Provided app-wide by CamerasModule; no screen calls it.
 */
interface FetchProfileAndCamerasApiService
