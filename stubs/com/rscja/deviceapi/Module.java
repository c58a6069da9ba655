/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * powers and frees the UHF module; always succeeds.
 */
package com.rscja.deviceapi;

import com.rscja.deviceapi.exception.ConfigurationException;

public class Module {
    private static final Module INSTANCE = new Module();

    public static Module getInstance() throws ConfigurationException {
        return INSTANCE;
    }

    public boolean powerOn(int module) {
        return true;
    }

    public boolean powerOff(int module) {
        return true;
    }

    public boolean init(int module) {
        return true;
    }

    public boolean free() {
        return true;
    }
}
