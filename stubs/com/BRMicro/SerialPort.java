/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * handset's serial port and power switches; every switch succeeds.
 */
package com.BRMicro;

public class SerialPort {
    public void zigbeepoweron() {
    }

    public void rfidPoweron() {
    }

    public void switch2Channel(int channel) {
    }

    public void rfidPoweroff() {
    }
}
