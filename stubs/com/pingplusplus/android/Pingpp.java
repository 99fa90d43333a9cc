/* Stand-in for the Ping++ payment SDK (a billing service is not rebuilt here). */
package com.pingplusplus.android;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 201;
}
