package com.sydarix.app.home.network.models

import com.sydarix.app.onboarding.network.model.Image
import com.sydarix.app.onboarding.network.model.Title

/**
 * One feature line of an upgrade plan; either part may be missing.
 */
data class UpgradePlanDetail(
    val icon: Image?,
    val title: Title?
)
