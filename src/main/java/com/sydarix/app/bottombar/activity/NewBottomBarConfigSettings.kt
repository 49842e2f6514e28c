package com.sydarix.app.bottombar.activity

import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

/**
 * Remote Config settings with no minimum fetch interval.
 */
internal val NewBottomBarConfigSettings = remoteConfigSettings {
    // Zero lets every fetch reach the server rather than return cached values.
    minimumFetchIntervalInSeconds = 0
}
