package com.sydarix.app.request.network.model

data class SecurityPackagesResp(
    val data: List<SecurityPackage>,
    val copyright: Copyright
) {
    /**
     * RequestViewModel reads only security_packs_description from this, posting it separately from
     * data.
     */
    data class Copyright(
        val security_packs_description: String
    )
}
