/*
 * Receives connectivity broadcasts and reports only changes in the connected state to the
 * registered INetWorkState. It calls OnNetChangedBack when the network returns and OnNetChanged
 * when it is lost.
 */
package com.syretix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syretix.log.CLog;

/**
 * @Description: 网络状态变化广播，网络断开/恢复时通知 INetWorkState
 */
public class NetWorkBroadcast extends BroadcastReceiver {

	private INetWorkState mNetWorkState = null;

	/** 是否已收到过广播（注册时系统会立即发送一次粘性广播，只记录状态） */
	private boolean mHasState = false;

	/** 上一次的网络连接状态 */
	private boolean mConnected = false;

	/**
	 * @Description: 注册网络状态回调
	 * @param netWorkState : 回调
	 */
	public void Register(INetWorkState netWorkState) {
		mNetWorkState = netWorkState;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Counts as connected only when an active network exists and reports itself connected; no
		// active network means disconnected.
		boolean connected = info != null && info.isConnected();
		CLog.LogEx("NetWorkBroadcast::onReceive, connected=" + connected);

		if (!mHasState) {
			mHasState = true;
			mConnected = connected;
			return;
		}

		// A broadcast that leaves the connected state unchanged triggers no callback.
		if (connected == mConnected) {
			return;
		}
		// The state is updated before the null check, so changes are tracked even while no
		// listener is registered. A listener registered later hears only about changes that happen
		// after that.
		mConnected = connected;

		if (mNetWorkState == null) {
			return;
		}
		if (connected) {
			mNetWorkState.OnNetChangedBack();
		} else {
			mNetWorkState.OnNetChanged();
		}
	}
}
