// Stand-in for com.tutk.IOTC.St_SInfo (TUTK IOTC SDK): session information filled by
// IOTCAPIs.IOTC_Session_Check. Mode: 0 P2P, 1 relay, 2 LAN.
package com.tutk.IOTC;

public class St_SInfo {
    public byte Mode;
}
