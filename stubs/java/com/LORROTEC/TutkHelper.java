// Stand-in for com.LORROTEC.TutkHelper (LORROTEC camera SDK): wraps a command for the device. The
// stand-in device reads commands as plain text, so the command goes unchanged.
package com.LORROTEC;

public class TutkHelper {
    private static final TutkHelper INSTANCE = new TutkHelper();

    private TutkHelper() {
    }

    public static TutkHelper getInstance() {
        return INSTANCE;
    }

    public String publishTutk(String command, String uid, boolean publish) {
        return command;
    }
}
