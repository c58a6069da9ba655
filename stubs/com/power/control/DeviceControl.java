/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * power pin at a device path; every switch succeeds.
 */
package com.power.control;

import java.io.IOException;

public class DeviceControl {
    public DeviceControl(String path) throws IOException {
    }

    public void PowerOnDevice() throws IOException {
    }

    public void PowerOnDevice94() throws IOException {
    }

    public void PowerOffDevice() throws IOException {
    }

    public void PowerOffDevice94() throws IOException {
    }
}
