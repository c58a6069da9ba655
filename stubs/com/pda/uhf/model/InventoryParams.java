/* Stand-in for the handset's UHF reader SDK: the parameters of one inventory. */
package com.pda.uhf.model;

import com.uhf.api.cls.Reader;

public class InventoryParams {
    public int[] ants;
    /** For SINGLE_TAG: how long to look for a tag, in ms. */
    public int timeout;
    public InventoryMode inventoryMode;
    public Reader.IT_MODE smartMode;
    public int option;
    /** Read the embedded data set by UHFParamsOperator.setTagEmbededData with each tag. */
    public boolean isReadTid;
}
