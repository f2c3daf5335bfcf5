package com.welbera.ws.client;

import com.welbera.ws.internalapi.NearLineWsInterface;
import com.welbera.ws.utils.WsFactory;

public class WSNearLineClient {
    private WsFactory<NearLineWsInterface> factory;

    public WSNearLineClient(){
        this.factory = new WsFactory<NearLineWsInterface>();
    }


    public NearLineWsInterface getNearLineClient(String url, long timeout) {
        NearLineWsInterface wsInterface = this.factory.getWsInterface(NearLineWsInterface.class, url, timeout);
        return wsInterface;
    }
}
