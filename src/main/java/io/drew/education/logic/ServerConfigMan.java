/*
 * Fetches the server config once and keeps it for the life of the singleton. Once it is cached, a
 * callback gets code 0 right away. A success stores the bean and syncs server time from its NOW
 * field, and a failure returns code 1 with the message.
 */
package io.drew.education.logic;

import io.drew.education.base.BaseCallback;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.service.bean.response.ConfigBean;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.TimeUtil;

public class ServerConfigMan {
	private boolean requesting = false;
	private long lastRequestTime = 0;
	private ConfigBean configBean;

	private static class LazyHolder {
		private static ServerConfigMan s_instance = new ServerConfigMan();
	}

	public static ServerConfigMan getIntance() {
		return LazyHolder.s_instance;
	}

	public ConfigBean getConfigBean() {
		return configBean;
	}

	public boolean hasConfigBean() {
		return configBean != null;
	}

	public void requestServerConfig(final ICommonResultCallback callback) {
		if (configBean != null) {
			if (callback != null) {
				callback.onResult(0, null, null);
			}
			return;
		}
		long now = System.currentTimeMillis();
		// 1秒内如果检测到多次调用
		if (requesting && now - lastRequestTime < 1000) {
			if (callback != null) {
				callback.onResult(2, null, null);
			}
			return;
		} else {
			lastRequestTime = now;
		}
		requesting = true;
		RetrofitUtil.getAppService().getServerConfig().enqueue(new BaseCallback<>(result -> {
			configBean = result;
			TimeUtil.setServerTime(configBean.NOW);
			requesting = false;
			if (callback != null) {
				callback.onResult(0, null, null);
			}
		}, error -> {
			requesting = false;
			if (callback != null) {
				callback.onResult(1, error.getMessage(), null);
			}
		}));
	}
}
