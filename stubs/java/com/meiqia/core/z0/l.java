// Stand-in for the Meiqia chat SDK (not served by any registry): OnInitCallback, the answer to MQConfig.init: a(clientId) on success, a(code, message) on failure.
package com.meiqia.core.z0;

public interface l {
    void a(String clientId);

    void a(int code, String message);
}
