/*
 * Plain Robolectric tests, without the school server, of DateUtil's date formatting and
 * ErrorUtil's choice of message: an IOException maps to the network-error text and other
 * exceptions to the generic one.
 */
package com.ixnotra.ednsms.utils;

import android.content.Context;

import com.ixnotra.ednsms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void datesShowAsDayMonthYearAndOtherTextStays() {
        DateUtil dates = DateUtil.getInstance();
        assertEquals("05 Dec 2026", dates.getConvertedDate("2026-12-05"));
        assertEquals("10 Dec 2026", dates.getConvertedDate2("2026-12-10T09:15:00"));
        assertEquals("10 Dec 2026", dates.getConvertedDate2("2026-12-10"));
        // Text that is not a date, such as the string null, comes back unchanged, and a null input
        // gives null.
        assertEquals("null", dates.getConvertedDate("null"));
        assertNull(dates.getConvertedDate(null));
    }

    @Test
    public void errorsSayWhetherTheServerWasReached() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.msg_network_error), ErrorUtil.getErrorMessage(context, new IOException("refused")));
        assertEquals(context.getString(R.string.msg_something_wrong), ErrorUtil.getErrorMessage(context, new IllegalStateException("bad JSON")));
    }
}
