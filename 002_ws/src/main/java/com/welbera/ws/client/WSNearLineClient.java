/*
 * Keeps a factory built in the constructor and delegates each getNearLineClient call to it,
 * passing the interface class along with the URL and timeout.
 */
package com.welbera.ws.client;

import com.welbera.ws.internalapi.NearLineWsInterface;
import com.welbera.ws.utils.WsFactory;

public class WSNearLineClient {
    private WsFactory<NearLineWsInterface> factory;

    public WSNearLineClient(){
        this.factory = new WsFactory<NearLineWsInterface>();
    }


    public NearLineWsInterface getNearLineClient(String url, long timeout) {
        return this.factory.getWsInterface(NearLineWsInterface.class, url, timeout);
    }
}
