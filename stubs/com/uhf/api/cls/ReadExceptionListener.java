/* Stand-in for the handset's UHF reader SDK: told when an inventory fails. */
package com.uhf.api.cls;

public interface ReadExceptionListener {
    void tagReadException(Reader.READER_ERR error);
}
