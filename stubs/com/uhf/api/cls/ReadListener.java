/* Stand-in for the handset's UHF reader SDK: receives the tags an inventory round reads. */
package com.uhf.api.cls;

import java.util.List;

public interface ReadListener {
    void tagRead(List<Reader.TagInfo> tagInfos);
}
