package com.welbera.ws.internalapi;

import javax.jws.WebService;

/** 
 * 外围系统或者namd系统调用remd使用
 *  
 */
@WebService
public interface NearLineWsInterface {
	/**
	 * Every operation here takes and returns a plain string, so structured data travels as text.
	 */
	public String search(String msgXmlStr);
	/**
	 * 获取文档信息
	 * @param refId 名称
	 * @param contentId contentId
	 * @param curGroup 当前所处默认组
	 * @return xml格式字符串
	 */
	public String SaveData(String refId,String contentId,String curGroup);

	public String getStrategy();
}
