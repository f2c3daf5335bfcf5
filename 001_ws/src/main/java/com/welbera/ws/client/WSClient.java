package com.welbera.ws.client;

/**
 * WEBSERVICE基本信息
 */
public interface WSClient {
	/** C_01 : query */
	String QUERY = "C_01";
	/** C_02 : update */
	String UPDATE = "C_02";
	/** C_03 : batch update */
	String BATCH_UPDATE = "C_03";
	/** C_04 : 获取扫描后的附属属性信息 */
	String GETSCANATTR = "C_04";
	
	/**C_18:get_metadata_list */
	String GET_METADATA_LIST = "C_18";
	/**C_19:addAnno*/
	String ADD_ANNO="C_19";
	/**C_20:delAnno*/
	String DEL_ANNO="C_20";
	/**C_21:queryAnnoByFile*/
	String QUERY_ANNO="C_21";
	/**C_22:updateAnno*/
	String UPDATE_ANNO="C_22";
	/**C_23:login*/
	String LOGIN="C_23";
	
	/** C_99 : other */
	String SWS_OTHER = "C_99";

	/**
	 * These names must equal the command strings above. The client switches on
	 * DBCOMMANDS.valueOf(command), so an unlisted code throws IllegalArgumentException.
	 */
	public enum DBCOMMANDS {
		C_01, C_02, C_03, C_04,C_18,C_19, C_20,C_21,C_22,C_23,C_99;
	}

	/**
	 * Description  WS调用入口
	 * 
	 * @param ServiceUrl
	 *            WS地址
	 * @param command
	 *            命令号
	 * @param content
	 *            动态参数
	 * @return 调用结果
	 */
	public String serviceConnect(String ServiceUrl, String command, String... content);
}
