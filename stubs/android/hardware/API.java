/*
 * Stand-in for a handset vendor's power library that RfidPower calls (no registry serves it): the
 * handset's system API; stopping it always succeeds.
 */
package android.hardware;

import android.content.Context;

public class API {
    public API(Context context) {
    }

    public void stop() {
    }
}
