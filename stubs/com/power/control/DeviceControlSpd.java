/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * power pins of a power line; every switch succeeds.
 */
package com.power.control;

import java.io.IOException;

public class DeviceControlSpd {
    public enum PowerType {
        MAIN, EXPAND, NEW_MAIN
    }

    public DeviceControlSpd(PowerType type, int... gpios) throws IOException {
    }

    public void PowerOnDevice() throws IOException {
    }

    public void PowerOffDevice() throws IOException {
    }
}
