/*
 * Declares a second SOAP service contract in which every operation returns a String. Besides
 * lookups, it exposes generic SQL operations that take statement text plus an Object array of
 * parameters.
 */
package com.welbera.ws.internalapi;

import javax.jws.WebMethod;
import javax.jws.WebService;

/** 
 * console调用
 * 
 * 
 */
@WebService
public interface SunEcmConsole {

	public String getContentServer();
	public String getLifeCycleStrategy(String lifeCycleStrategy);
	public String getStoreObject(String storeObject);
	public String getModelTable();
	public String userLogin(String user,String password);
	public String getLogRule();
	public String getAllModelMsg();
	/**
	 * JAX-WS needs each operation name to be unique, so the two getModelTemplate overloads are
	 * published under different operation names. Renaming either one changes the contract that
	 * clients call.
	 */
	@WebMethod(operationName = "getModelTemplate1ForExist")
	public String getModelTemplate(String modeleid, boolean exist);
	public String getToken(String user,String password,String ip);
	public String tokenCheck(String ip);
	public String getSgroupmodleSet(String sgroupmodleSet);
	public String deleteSql(String sql, Object[] param);
	public String insertSql(String sql, Object[] param);
	public String searchSql(String sql,Object[] param);
	public String updateSql(String sql, Object[] param);
	public String updateSqls(String[] sql,Object[][] param);
	public String updateSqlBean(String updateSql);
	/**
	 * Published as getModelTemplateForGroupID, so a client must call that name rather than
	 * getModelTemplate.
	 */
	@WebMethod(operationName = "getModelTemplateForGroupID")
	public String getModelTemplate(String string, String[] serverArray);

	public String queryAllContentServerG();
	public String queryServersBelong2ServerG(String contentServerGroupName);






}
