/*
 * Holds one factory created at construction and asks it for the access web service proxy bound to
 * a given URL and timeout.
 */
package com.welbera.ws.client;

import com.welbera.ws.internalapi.SunEcmAccess;
import com.welbera.ws.utils.WsFactory;

public class WSAccessClient {
	private WsFactory<SunEcmAccess> factory;
	
	public WSAccessClient() {
		factory = new WsFactory<SunEcmAccess>();
	}
	
	//获取WEB服务代理
	public SunEcmAccess getAccessClient(String url, long timeout) {
		return factory.getWsInterface(SunEcmAccess.class, url, timeout);
	}
}
