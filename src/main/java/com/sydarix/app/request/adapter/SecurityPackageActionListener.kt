/*
 * Callback the security-package list uses to report the tapped package.
 */
package com.sydarix.app.request.adapter

import com.sydarix.app.request.network.model.SecurityPackage

interface SecurityPackageActionListener {
    fun onSecurityPackageClicked(securityPackage: SecurityPackage)
}
