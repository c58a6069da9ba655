/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * opens and closes the UHF module; always succeeds.
 */
package com.hitown.hitownsdk;

public class HitownAC3508Control {
    private static final HitownAC3508Control INSTANCE = new HitownAC3508Control();

    public static HitownAC3508Control getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void close() {
    }
}
