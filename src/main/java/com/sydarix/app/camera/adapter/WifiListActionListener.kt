package com.sydarix.app.camera.adapter

/**
 * Told which Wi-Fi network was tapped in the network list.
 */
interface WifiListActionListener {
    fun onItemClicked(wifiName: String)
}
