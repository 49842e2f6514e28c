// Stand-in for com.Player.Core.PlayerCore (camera cloud SDK player), plain: PlayP2P connects to the
// fake device (CONNECTING, then PLAYING a second later) but no picture arrives, so the ImageView
// keeps what it shows. An empty device id fails to connect.
package com.Player.Core;

import android.content.Context;
import android.os.SystemClock;
import android.widget.ImageView;

public class PlayerCore {
    public static final int STATE_READY = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_CONNECTION_FAILURE = 3;

    public boolean isQueryDevInfo;
    private volatile int state = STATE_READY;
    private volatile long connectedAt;

    public PlayerCore(Context context) {
    }

    public void InitParam(String server, int port, ImageView view) {
    }

    public void SetPPtMode(boolean pushToTalk) {
    }

    public void PlayP2P(String deviceId, String user, String password, int channel, int streamType) {
        if (deviceId == null || deviceId.isEmpty()) {
            state = STATE_CONNECTION_FAILURE;
        } else {
            connectedAt = SystemClock.uptimeMillis() + 1000;
            state = STATE_CONNECTING;
        }
    }

    public void Stop() {
        state = STATE_READY;
    }

    public int PlayCoreGetCameraPlayerState() {
        if (state == STATE_CONNECTING && SystemClock.uptimeMillis() >= connectedAt) state = STATE_PLAYING;
        return state;
    }
}
