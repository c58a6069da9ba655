/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * handset's power ioctl, which always succeeds (0), and its serial device names.
 */
package com.device.serialport;

public class SerialPort {
    public static int ioctlFromJNI(int cmd) {
        return 0;
    }

    public static String getDevPath(int port) {
        return "/dev/ttyMT" + port;
    }
}
