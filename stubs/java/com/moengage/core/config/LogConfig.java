// Stand-in for com.moengage.core.config.LogConfig (MoEngage SDK).
package com.moengage.core.config;

public class LogConfig {
    public LogConfig(int level, boolean isEnabledForReleaseBuild) {
    }
}
