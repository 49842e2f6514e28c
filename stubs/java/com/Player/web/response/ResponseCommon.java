// Stand-in for com.Player.web.response.ResponseCommon (camera cloud SDK): a server answer; h.e is
// its HTTP-like result code (200 success, 406 rejected credentials).
package com.Player.web.response;

public class ResponseCommon {
    public Header h;

    public ResponseCommon(int code) {
        h = new Header();
        h.e = code;
    }

    public static class Header {
        public int e;
    }
}
