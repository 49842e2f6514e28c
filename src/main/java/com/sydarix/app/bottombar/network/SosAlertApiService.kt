package com.sydarix.app.bottombar.network

/**
 * Provided app-wide by SosModule; no screen calls it (the SOS screens use SOSApiService).
 */
interface SosAlertApiService
