/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * board's power control codes; every code succeeds (0).
 */
package com.lsc.gpio;

public class Scan {
    public int ctrl(int code) {
        return 0;
    }
}
