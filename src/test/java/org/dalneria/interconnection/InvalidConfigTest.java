package org.dalneria.interconnection;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.client.sdk.ClientSDK;
import org.dalneria.interconnection.server.sdk.ServerSDK;
import org.junit.Test;

/**
 * Its own JVM: an unknown register_index code aborts ServerSDK's init; ClientSDK needs plat_id.
 */
public class InvalidConfigTest {

    @Test
    public void unknownEndpointCodeAndMissingPlatIdAbortInit() throws Exception {
        JSONObject config = TestConfigs.example();
        config.getJSONObject("server").put("register_index", "4,x");
        config.remove("plat_id");
        String path = TestConfigs.write(config);
        assertEquals("xis invalid !", TestConfigs.refusal(() -> ServerSDK.instance().init(path)));
        assertEquals("[plat_id] not exists or value is empty!", TestConfigs.refusal(() -> ClientSDK.instance().init(path)));
    }
}
