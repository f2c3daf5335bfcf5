/*
 * Holds one factory created at construction and asks it for a console interface proxy bound to the
 * given URL and timeout.
 */
package com.welbera.ws.client;

import com.welbera.ws.internalapi.SunEcmConsole;
import com.welbera.ws.utils.WsFactory;

public class WSConsoleClient {
	private WsFactory<SunEcmConsole> factory;
	
	public WSConsoleClient() {
		factory = new WsFactory<SunEcmConsole>();
	}
	
	public SunEcmConsole getEcmConsoleClient(String url, long timeout) {
		return factory.getWsInterface(SunEcmConsole.class, url, timeout);
	}
}
