// Stand-in for the UnionPay plug-in's session owner that c serves, which cannot be had here: it
// owns the Handler whose callback is c, and keeps the error or the result c hands it.
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class b {
	final Handler i;

	int errorCode;
	String errorDetail;
	Bundle result;

	public b() {
		this(Looper.getMainLooper());
	}

	public b(Looper looper) {
		i = new Handler(looper, new c(this));
	}

	static void access$1900(b owner, int code, String detail) {
		owner.errorCode = code;
		owner.errorDetail = detail;
		com.unionpay.utils.h.b("uppay", "error " + code + ": " + detail);
	}

	static void access$2000(b owner, Bundle bundle) {
		owner.result = bundle;
		com.unionpay.utils.h.b("uppay", "result " + bundle);
	}
}
