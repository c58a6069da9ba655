/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * switches the RFID module; always succeeds.
 */
package com.pax.api;

public class BaseSystemManager {
    private static final BaseSystemManager INSTANCE = new BaseSystemManager();

    public static BaseSystemManager getInstance() {
        return INSTANCE;
    }

    public void rfidPowerOnOff(int on) throws BaseSystemException {
    }
}
