// Stand-in for com.Player.web.websocket.ClientCore (camera cloud SDK), plain: no cloud server. The
// best server is the host given to setupHost, and any non-empty user id logs in. Answers are
// ResponseCommon objects in Message.obj, sent to the caller's Handler.
package com.Player.web.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.Player.web.response.ResponseCommon;

public class ClientCore {
    private static final ClientCore INSTANCE = new ClientCore();
    private String host;

    private ClientCore() {
    }

    public static ClientCore getInstance() {
        return INSTANCE;
    }

    public void setupHost(Context context, String serverAddress, int port, String imei, int language,
                          String customFlag, String version, String extra) {
        this.host = serverAddress;
    }

    public void getCurrentBestServer(Context context, Handler handler) {
        answer(handler, host == null || host.isEmpty() ? 404 : 200);
    }

    public void loginServerAtUserId(Context context, String userId, String password, Handler handler) {
        answer(handler, host == null || host.isEmpty() ? 404 : userId == null || userId.isEmpty() ? 406 : 200);
    }

    private static void answer(Handler handler, int code) {
        Message message = Message.obtain(handler);
        message.obj = new ResponseCommon(code);
        handler.sendMessage(message);
    }
}
