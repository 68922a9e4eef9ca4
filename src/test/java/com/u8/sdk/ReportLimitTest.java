/*
 * Checks ReportLimit's two gates. The first refuses a second send of the same type until a time
 * window has passed, while other types pass meanwhile. The second lets each pair of type and role
 * pass once.
 */
package com.u8.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReportLimitTest {

    @Test
    public void sendsOfATypeWithinTheWindowAreRefused() throws Exception {
        ReportLimit limit = new ReportLimit();
        assertTrue(limit.checkTimeSendLimit(10));
        assertFalse(limit.checkTimeSendLimit(10));
        assertTrue(limit.checkTimeSendLimit(12));
        // The test assumes the window ends within 1100 ms.
        Thread.sleep(1100);
        assertTrue(limit.checkTimeSendLimit(10));
    }

    @Test
    public void eachTypeAndRolePassesOnce() {
        ReportLimit limit = new ReportLimit();
        assertTrue(limit.checkOneRoleOneTime(12, "r1"));
        assertFalse(limit.checkOneRoleOneTime(12, "r1"));
        assertTrue(limit.checkOneRoleOneTime(12, "r2"));
        assertTrue(limit.checkOneRoleOneTime(13, "r1"));
    }
}
