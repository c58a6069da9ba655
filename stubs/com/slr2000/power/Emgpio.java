/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * powers the UHF module; always succeeds.
 */
package com.slr2000.power;

public class Emgpio {
    public static boolean poweron() {
        return true;
    }

    public static boolean poweroff() {
        return true;
    }
}
