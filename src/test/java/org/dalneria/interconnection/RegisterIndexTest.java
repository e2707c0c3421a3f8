/*
 * Starts ServerSDK with register_index "4,6" and a client section without urls, then checks that
 * ClientSDK refuses that config and, over raw HTTP, that binding is served while unbinding gets no
 * body.
 */
package org.dalneria.interconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.dalneria.interconnection.client.http.HttpGateway;
import org.dalneria.interconnection.client.sdk.ClientSDK;
import org.dalneria.interconnection.example.ExampleDeviceIdConvert;
import org.dalneria.interconnection.server.sdk.ServerSDK;
import org.junit.Test;

/**
 * Its own JVM: register_index serves only the listed operations; ClientSDK needs client.urls.
 */
public class RegisterIndexTest {

    @Test
    public void registerIndexLimitsTheEndpointsAndTheClientNeedsUrls() throws Exception {
        JSONObject config = TestConfigs.example();
        String base = TestConfigs.host(config) + "/v1";
        // Only operations whose codes are listed get controllers; the answers below expect bind
        // among them.
        config.getJSONObject("server").put("register_index", "4,6");
        config.getJSONObject("client").remove("urls");
        String path = TestConfigs.write(config);

        ServerSDK.instance().init(path);
        assertEquals("[client.urls] not exists!", TestConfigs.refusal(() -> ClientSDK.instance().init(path)));

        // The device id is sent encoded, the external form a client uses.
        String body = "{\"UserID\":\"u\",\"Device\":[{\"DeviceInfo\":{\"deviceID\":\"" + new ExampleDeviceIdConvert().encode("d") + "\"}}]}";
        Map<String, String> headers = new HashMap<>();
        headers.put("PlatID", config.getString("plat_id"));
        headers.put("AppID", "app");
        // PlatID and AppID travel as HTTP headers; a fresh "u" gives "bound 1".
        assertEquals("bound 1", HttpGateway.postWithTimeout(base + "/user/bindDevices", body, headers, 5000).getJSONObject("Body").getString("RetInfo"));
        // unbind is not in register_index: answered with no body
        assertNull(HttpGateway.postWithTimeout(base + "/user/unbindDevices", body, headers, 5000).get("Body"));
    }
}
