// Stand-in for com.moengage.core.MoEngage (MoEngage SDK), plain: initialise only records the
// configuration; nothing is sent.
package com.moengage.core;

import android.app.Application;
import android.util.Log;

import com.moengage.core.config.FcmConfig;
import com.moengage.core.config.InAppConfig;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;

public class MoEngage {
    private final Builder builder;

    private MoEngage(Builder builder) {
        this.builder = builder;
    }

    public static void initialise(MoEngage moEngage) {
        Log.d("MoEngage", "initialised for app " + moEngage.builder.appId + " in " + moEngage.builder.dataCenter);
    }

    public static class Builder {
        private final String appId;
        private DataCenter dataCenter = DataCenter.DATA_CENTER_1;

        public Builder(Application application, String appId) {
            this.appId = appId;
        }

        /**
         * The notification, log, FCM and in-app configs are dropped here, whereas MoEngage applies
         * them when it initialises.
         */
        public Builder configureNotificationMetaData(NotificationConfig config) {
            return this;
        }

        public Builder setDataCenter(DataCenter dataCenter) {
            this.dataCenter = dataCenter;
            return this;
        }

        public Builder configureLogs(LogConfig config) {
            return this;
        }

        public Builder configureFcm(FcmConfig config) {
            return this;
        }

        public Builder configureInApps(InAppConfig config) {
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
