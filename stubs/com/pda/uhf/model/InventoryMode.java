/* Stand-in for the handset's UHF reader SDK: how an inventory reports its tags. */
package com.pda.uhf.model;

public enum InventoryMode {
    /** The first tag in range, once. */
    SINGLE_TAG,
    /** Every tag in range, round after round, until stopped. */
    MULTI_TAG_FAST
}
