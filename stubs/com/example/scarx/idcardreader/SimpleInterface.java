/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * powers the UHF module; always succeeds.
 */
package com.example.scarx.idcardreader;

public class SimpleInterface {
    public static boolean IOCTL_UHF_POWER_ON() {
        return true;
    }

    public static boolean IOCTL_UHF_POWER_OFF() {
        return true;
    }
}
