/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it):
 * opens and stops the UHF module; always succeeds.
 */
package android.hardware;

import android.content.Context;

public class UHFDevice {
    public UHFDevice(Context context) {
    }

    public void UhfOpen() {
    }

    public void UhfStop() {
    }
}
