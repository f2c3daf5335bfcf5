/*
 * Declares the SOAP operations of a web service endpoint. Every operation takes and returns plain
 * String values, so structured data travels as text that both sides must format and parse. The
 * interface itself holds no state and requires no call order.
 */
package com.welbera.ws.internalapi;

import javax.jws.WebService;

/** 
 * 外围系统或者namd系统调用remd使用调用当前共同的类
 *  
 */
@WebService
public interface SunEcmAccess {
	public String setContentServerInfo(String csWs);
	public String setModelTemplate(String modeleid);
	public String setLifeCycleStrategy(String lifeCycleStrategy);
	public String setLifeCycleStrategyOnOrOff(String lifeCycleStrategyOnOrOff);
	public String setModelTable(String modelId);
	/**
	 * XmlTest calls setAllModelMsg through a client proxy, passing a raw string and printing the
	 * String reply.
	 */
	public String setAllModelMsg(String data);
	public String setStoreObject(String storeObject);
	public String logListByServerId(String servername);
	public String logRuleInfoSend(String vinfo);
	public String volumeInfoSend(String msgp);
	public String setLogRule(String logp);
	public String setContentServerStatus(String data);
	public String setContentGroupServerStatus(String data);
	public String setSgroupmodleSet(String sgroupmodleSet);
	public String getSunEcmDMMsg();
	public String getSchedulerAndSyn();
	public String getDMNetFlow();
	public String getReportMsg();
	/**
	 * 远程登录
	 * @param user
	 * @param password
	 */
	public String userLogin(String user, String password);
	/**
	 * 接收从ReplicateMessage上传的记录信息
	 * @param data
	 */
	public String receiveMsgFromClient(String data);
	/**
	 * 接受从ReplicateMessage上传的文档信息
	 * @param data
	 */
	public String receiveFileFromClient(String data);
	public String getModelTable(String modelname);
	/**
	 * 添加下载任务
	 * @param objectInfo
	 */
	public String addDownloadTask(String objectInfo);
	


}
