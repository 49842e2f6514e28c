// Stand-in for com.moengage.core.config.InAppConfig (MoEngage SDK).
package com.moengage.core.config;

import java.util.Set;

public class InAppConfig {
    public InAppConfig(boolean isInAppEnabled, Set<? extends Class<?>> optOutActivities) {
    }
}
