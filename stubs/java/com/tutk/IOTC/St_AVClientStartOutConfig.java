// Stand-in for com.tutk.IOTC.St_AVClientStartOutConfig (TUTK AV SDK): what avClientStartEx reports
// back.
package com.tutk.IOTC;

public class St_AVClientStartOutConfig {
}
