/*
 * Feeds raw response bodies to BaseResultInfo and checks how it decides success, reads the error
 * code and message, and exposes or drops the items.
 */
package com.ixnolix.base.app.common.api.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server envelope {err, msg, items} that every job's response passes through. */
@RunWith(RobolectricTestRunner.class)
public class BaseResultInfoTest {

    @Test
    public void successCarriesItems() {
        // The body has no err key at all, yet it counts as success and the items object comes
        // through.
        BaseResultInfo info = new BaseResultInfo("{\"msg\":\"ok\",\"items\":{\"uid\":\"7\"}}");
        assertTrue(info.isSuccess());
        assertEquals("ok", info.getMsg());
        assertEquals("7", ((JSONObject) info.getItems()).getString("uid"));
    }

    @Test
    public void errorDropsItemsAndReadsCapitalisedKeys() {
        // A nonzero Err means failure, and the items present in the body are then reported as
        // null.
        BaseResultInfo info = new BaseResultInfo("{\"Err\":130,\"Msg\":\"余额不足\",\"items\":[1]}");
        assertFalse(info.isSuccess());
        assertEquals(130, info.getErr());
        assertEquals("余额不足", info.getMsg());
        assertNull(info.getItems());
    }

    @Test
    public void unreadableBodiesFailAndANullErrSucceeds() {
        for (String body : new String[]{"", "<html>busy</html>"}) {
            // Neither body is JSON; both must fail with the same error code.
            BaseResultInfo info = new BaseResultInfo(body);
            assertFalse(info.isSuccess());
            assertEquals(9996, info.getErr());
        }
        // An explicit null err is treated like a missing one.
        assertTrue(new BaseResultInfo("{\"err\":null,\"items\":[]}").isSuccess());
    }
}
