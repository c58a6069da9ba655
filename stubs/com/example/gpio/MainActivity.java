/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * handset's GPIO pins; every call succeeds (0).
 */
package com.example.gpio;

public class MainActivity {
    public static int gpioInit() {
        return 0;
    }

    public static int getGpioMode(int pin) {
        return 0;
    }

    public static int setGpioMode(int pin) {
        return 0;
    }

    public static int setGpioOutput(int pin) {
        return 0;
    }

    public static int setGpioDataHigh(int pin) {
        return 0;
    }

    public static int setGpioDataLow(int pin) {
        return 0;
    }
}
