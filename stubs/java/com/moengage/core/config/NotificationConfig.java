// Stand-in for com.moengage.core.config.NotificationConfig (MoEngage SDK).
package com.moengage.core.config;

public class NotificationConfig {
    /**
     * All arguments are ignored here.
     */
    public NotificationConfig(int smallIcon, int largeIcon, int notificationColor, String tone,
                              boolean isMultipleNotificationInDrawerEnabled, boolean isBuildingBackStackEnabled,
                              boolean isLargeIconDisplayEnabled) {
    }
}
