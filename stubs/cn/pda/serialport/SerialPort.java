/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * handset's serial port and power pins; every switch succeeds.
 */
package cn.pda.serialport;

import java.io.IOException;

public class SerialPort {
    public SerialPort() {
    }

    public SerialPort(int port, int baudrate, int flags) throws SecurityException, IOException {
    }

    public void close(int port) {
    }

    public void scaner_poweron() {
    }

    public void power_5Von() {
    }

    public void power_5Voff() {
    }

    public void setGPIOhigh(int gpio) {
    }

    public void setGPIOlow(int gpio) {
    }
}
