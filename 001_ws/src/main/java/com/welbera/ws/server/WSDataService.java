package com.welbera.ws.server;

import javax.jws.WebService;

/**
 * SOAP endpoint contract. Each operation returns a String result. DB_Batch_Update's varargs are an
 * array at the binary level, so web-service clients see a string array parameter.
 */
@WebService
public interface WSDataService {

	/**
	 * 对数据库进行插入删除修改的操作
	 *
	 * @param sql 需要执行的sql语句
	 */
	public String DB_Update(String sql);

	/**
	 * 对数据库进行查询操作
	 *
	 * @param sql 需要执行的sql语句
	 */
	public String DB_Query(String sql);

	/**
	 * 对数据库进行批量操作（插入删除修改）
	 *
	 * @param sql 需要执行的sql语句数组
	 */
	public String DB_Batch_Update(String... sql);

	/**
	 * @param commNames 功能地址
	 */
	public String other(String[] commNames);

	/**
	 * 获取索引字段信息
	 */

	public String metaDataList();

	/**
	 * 添加批注
	 *
	 * @param annotation 注释信息 （xml格式）
	 */

	public String addAnno(String annotation);

	/**
	 * 删除批注
	 *
	 * @param anno_no 批注编号
	 */

	public String delAnno(String anno_no);

	/**
	 * 修改批注
	 *
	 * @param annotation 注释信息 （xml格式）
	 */

	public String updateAnno(String annotation);

	/**
	 * 查询批注 ， 根据文件编号
	 *
	 * @param file_id 文件编号
	 */
	public String queryAnnoByFile(String file_id);

	/**
	 * 验证用户名和密码(登录验证)
	 *
	 * @param login_id 用户名
	 * @param password 密码
	 */
	public String login(String login_id, String password);

	/**
	 * 根据申请条码和机构查询批次
	 *
	 * @param app_barcode 申请条码
	 * @param organ_no    机构号
	 */
	public String queryScanByAppAndOrg(String app_barcode, String organ_no);

}
