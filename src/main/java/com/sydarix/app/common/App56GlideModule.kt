package com.sydarix.app.common

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module: GlideApp, GlideRequests and GlideRequest are generated for it (checked
 * in), and com.bumptech.glide.GeneratedAppGlideModuleImpl hands it to Glide.
 */
@GlideModule
class App56GlideModule : AppGlideModule()
