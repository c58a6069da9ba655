/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * switches the UHF module; always succeeds.
 */
package com.zoomsmart;

public class ZoomSmartUHFpower {
    public static void power(boolean on) {
    }
}
