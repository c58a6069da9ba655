/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * switches the UHF module; always succeeds (0).
 */
package com.urovo.uhf;

public class UhfSwitchLib {
    public int uhf_switch_init() {
        return 0;
    }

    public int uhf_switch_exit() {
        return 0;
    }
}
