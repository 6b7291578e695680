package com.netflix.msl.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class MslContextTimeTest {
    @Test
    public void trustedTimeKeepsTheOffsetToTheLocalClockInWholeSeconds() {
        TestMslContext ctx = new TestMslContext();
        assertNull(ctx.getTime());

        ctx.now = 1_500L;                      // local clock 1.5 s
        ctx.setTime(new Date(10_700L));        // server says 10.7 s: offset 10 - 1 = 9 s
        assertEquals(10_000L, ctx.getTime().getTime());
        ctx.now = 61_999L;                     // 60.5 s later on the local clock
        assertEquals(70_000L, ctx.getTime().getTime());

        ctx.setTime(new Date(5_000L));         // the server is behind: negative offset
        assertEquals(5_000L, ctx.getTime().getTime());
    }
}
