// Stand-in for com.tutk.IOTC.St_RDT_Status (TUTK RDT SDK): filled by RDTAPIs.RDT_Status_Check.
package com.tutk.IOTC;

public class St_RDT_Status {
    public int BufSizeInSendQueue;
    public int BufSizeInRecvQueue;
}
