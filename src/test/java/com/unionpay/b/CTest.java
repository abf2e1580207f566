/*
 * Feeds messages to o.i and checks errorCode, errorDetail, result, and whether a delayed what-4
 * message is still pending. Messages are handled only when idle() runs the main looper.
 */
package com.unionpay.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTest {
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void errorThenResult() {
		b o = new b();
		// Delayed 60 s so that idle() never runs it; hasMessages(4) turns false only if handling
		// another message removed it.
		o.i.sendEmptyMessageDelayed(4, 60000);
		o.i.sendMessage(o.i.obtainMessage(1, -7, 0, "bad tn"));
		idle();
		assertEquals(-7, o.errorCode);
		assertEquals("bad tn", o.errorDetail);
		assertFalse(o.i.hasMessages(4));
		o.i.sendEmptyMessageDelayed(4, 60000);
		Bundle r = new Bundle();
		o.i.sendMessage(o.i.obtainMessage(4000, r));
		idle();
		assertSame(r, o.result);
		assertFalse(o.i.hasMessages(4));
	}

	/** Another message keeps nothing; the Handler's own handling still runs. */
	@Test
	public void otherMessages() {
		b o = new b();
		o.i.sendEmptyMessageDelayed(4, 60000);
		o.i.sendMessage(o.i.obtainMessage(2, 5, 0, "x"));
		idle();
		assertTrue(o.i.hasMessages(4));
		assertNull(o.errorDetail);
		assertNull(o.result);
		final int[] seen = {0};
		Handler h = new Handler(Looper.getMainLooper(), new c(o)) {
			@Override
			public void handleMessage(Message m) {
				seen[0] += m.what;
			}
		};
		h.sendMessage(h.obtainMessage(1, 3, 0, "e"));
		h.sendMessage(h.obtainMessage(4000, new Bundle()));
		idle();
		// Handler calls its callback first and skips handleMessage only when the callback returns
		// true, so both messages reaching it give 1 + 4000 = 4001.
		assertEquals(4001, seen[0]);
		assertEquals("e", o.errorDetail);
		assertFalse(o.i.hasMessages(4));
	}
}
