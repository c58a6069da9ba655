/*
 * Stand-in for the handset's UHF reader SDK: keeps the reader's settings. RF power is only kept;
 * the embedded-data setting decides whether UHFEngine reports a TID.
 */
package com.pda.uhf;

import com.uhf.api.cls.Reader;

public class UHFParamsOperator {

    private static final UHFParamsOperator INSTANCE = new UHFParamsOperator();

    private volatile Reader.AntPowerConf antPowerConf;
    private volatile Reader.EmbeddedData_ST embeddedData;

    public static UHFParamsOperator getInstance() {
        return INSTANCE;
    }

    public void setAntPowerConf(Reader.AntPowerConf conf) {
        antPowerConf = conf;
    }

    public void setTagEmbededData(Reader.EmbeddedData_ST data) {
        embeddedData = data;
    }

    Reader.EmbeddedData_ST getTagEmbededData() {
        return embeddedData;
    }
}
