/*
 * Stand-in for the handset's UHF reader SDK: its start-up hook, which has nothing to set up here.
 */
package com.pda.uhf;

import android.content.Context;

public class UHFSetting {
    public static void initRoot(Context context) {
    }
}
