// Stand-in for com.moengage.core.config.FcmConfig (MoEngage SDK).
package com.moengage.core.config;

public class FcmConfig {
    public FcmConfig(boolean isRegistrationEnabled) {
    }
}
