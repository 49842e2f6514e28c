// Stand-in for com.LORROTEC.Controller (LORROTEC camera SDK): device command names.
package com.LORROTEC;

public final class Controller {
    /** Asks the device for its alarm (voice prompt) list. */
    public static final String GET_VOICE_LIST = "GET_VOICE_LIST";

    private Controller() {
    }
}
