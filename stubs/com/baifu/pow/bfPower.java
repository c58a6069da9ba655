/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * powers the UHF module; always succeeds (0).
 */
package com.baifu.pow;

public class bfPower {
    public static int Bfpowup() {
        return 0;
    }

    public static int Bfpowdown() {
        return 0;
    }
}
