/*
 * Handles Handler messages for the b instance it was built with: what 1 passes arg1 and a String
 * to one b method, and what 4000 passes a Bundle to another.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class c implements Handler.Callback {
	final b a;

	c(b owner) {
		a = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			a.i.removeMessages(4);

			com.unionpay.utils.h.b("uppay", "msg error");

			int arg = msg.arg1;
			String detail = (String) msg.obj;
			b.access$1900(a, arg, detail);

			break;
		}
		case 4000: {
			a.i.removeMessages(4);

			Bundle result = (Bundle) msg.obj;
			b.access$2000(a, result);

			break;
		}
		default:
			break;
		}

		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
