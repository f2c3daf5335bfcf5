/*
 * Carries out database work over JDBC and returns every outcome as an XML string built by
 * WSOperationXMLFactory. Each database call opens a fresh connection from url, user and password,
 * and try-with-resources closes it. Writes go through change and reads through rows, while
 * batchUpdate runs its statements in a single transaction. These paths catch exceptions and turn
 * them into a failure result holding the exception message, so callers get a string instead of an
 * exception. The three setters must run before the first database call.
 */
package com.welbera.ws.server.util;

import com.welbera.ws.comm.WSOperationXMLFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;

/**
 * 在JDBC数据库上完成各项操作，结果为WSOperationXMLFactory构造的XML
 */
public class ResReqBaseIMP implements ResponseRequest {
    /**
     * These stay null until the setters run; connect passes them to DriverManager as they are.
     */
    private String url = null;
    private String user = null;
    private String password = null;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private Connection connect() throws SQLException {
        return DriverManager.getConnection(url, user, password);
    }

    /**
     * Binds every parameter as a string at its one-based position, so for the arguments ("a",
     * "b"), "a" fills the first ? and "b" fills the second.
     */
    private static PreparedStatement prepare(Connection conn, String sql, String... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setString(i + 1, params[i]);
        }
        return ps;
    }

    /** 执行插入删除修改，返回影响的行数 */
    private int execute(String sql, String... params) throws SQLException {
        // The connection and the statement close whether executeUpdate returns or throws, and its
        // row count becomes the result.
        try (Connection conn = connect(); PreparedStatement ps = prepare(conn, sql, params)) {
            return ps.executeUpdate();
        }
    }

    /** 执行查询，每行为 列名 -> 值 */
    @SuppressWarnings("rawtypes")
    private List<Map> query(String sql, String... params) throws SQLException {
        try (Connection conn = connect(); PreparedStatement ps = prepare(conn, sql, params);
                ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map> rows = new ArrayList<Map>();
            while (rs.next()) {
                // A LinkedHashMap keeps the columns in select order, and the column label is the
                // key so SQL aliases become keys; if two columns share a label, the later value
                // replaces the earlier one.
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** 批注XML（createDBOptionXML(Map)的格式）中的批注字段 */
    @SuppressWarnings("unchecked")
    private static Map<String, String> anno(String annoXml) throws DocumentException {
        // Only the first row of the parsed result is used; if the list is empty, get(0) throws,
        // and the calling method reports that as a failure.
        return ((List<Map<String, String>>) WSOperationXMLFactory.parseDBOptionXML(annoXml)
                .get(WSOperationXMLFactory.WS_RESULT_DBRESULT)).get(0);
    }

    private static String done(int count) {
        // The success flag is true and the count is written as decimal text, for example 3 becomes
        // "3".
        return WSOperationXMLFactory.createServerResultXML(true, String.valueOf(count));
    }

    private static String fail(Exception e) {
        return WSOperationXMLFactory.createServerResultXML(false, e.getMessage());
    }

    /** 执行插入删除修改，结果为影响的行数或错误信息 */
    private String change(String sql, String... params) {
        try {
            return done(execute(sql, params));
        } catch (Exception e) {
            return fail(e);
        }
    }

    /** 执行查询，结果为各行或错误信息 */
    private String rows(String sql, String... params) {
        try {
            return WSOperationXMLFactory.createDBOptionXML(query(sql, params));
        } catch (Exception e) {
            return fail(e);
        }
    }

    public String update(String sql) {
        // There are no bound parameters, so the SQL runs exactly as the caller sent it.
        return change(sql);
    }

    public String select(String sql) {
        return rows(sql);
    }

    public String batchUpdate(String[] args) {
        try (Connection conn = connect(); Statement st = conn.createStatement()) {
            // With auto-commit off, every statement commits together or not at all. For example,
            // statements that affect 2 and 3 rows report "5", and an empty array commits nothing
            // and reports "0".
            conn.setAutoCommit(false);
            try {
                int count = 0;
                for (String sql : args) {
                    count += st.executeUpdate(sql);
                }
                conn.commit();
                return done(count);
            } catch (SQLException e) {
                // Undoes the earlier statements of the batch, then rethrows so the outer catch
                // reports the error.
                conn.rollback();
                throw e;
            }
        } catch (Exception e) {
            return fail(e);
        }
    }

    public String other(String[] strings) {
        // Always reports failure and lists the requested names without touching the database.
        return WSOperationXMLFactory.createServerResultXML(false, "不支持的功能: " + Arrays.toString(strings));
    }

    public String queryScanByAppAndOrg(String app_barcode, String organ_no) {
        return rows("SELECT BATCH_ID, APP_BARCODE, ORGAN_NO FROM BATCH_INFO WHERE APP_BARCODE = ? AND ORGAN_NO = ?",
                app_barcode, organ_no);
    }

    public String metaDataList() {
        return rows("SELECT FIELD_CODE, FIELD_NAME FROM METADATA_INFO");
    }

    public String addAnno(String annotation) {
        try {
            // The annotation XML must be in createDBOptionXML format with ANNO_NO, FILE_ID and
            // ANNO_CONTENT keys; a key that is absent binds null.
            Map<String, String> anno = anno(annotation);
            return change("INSERT INTO ANNO_INFO (ANNO_NO, FILE_ID, ANNO_CONTENT) VALUES (?, ?, ?)",
                    anno.get("ANNO_NO"), anno.get("FILE_ID"), anno.get("ANNO_CONTENT"));
        } catch (Exception e) {
            return fail(e);
        }
    }

    public String delAnno(String anno_no) {
        return change("DELETE FROM ANNO_INFO WHERE ANNO_NO = ?", anno_no);
    }

    public String queryAnnoByFile(String file_id) {
        return rows("SELECT ANNO_NO, FILE_ID, ANNO_CONTENT FROM ANNO_INFO WHERE FILE_ID = ?", file_id);
    }

    public String updateAnno(String annotation) {
        try {
            Map<String, String> anno = anno(annotation);
            // The argument order follows the placeholders, so ANNO_NO comes last because it fills
            // the WHERE clause.
            return change("UPDATE ANNO_INFO SET FILE_ID = ?, ANNO_CONTENT = ? WHERE ANNO_NO = ?",
                    anno.get("FILE_ID"), anno.get("ANNO_CONTENT"), anno.get("ANNO_NO"));
        } catch (Exception e) {
            return fail(e);
        }
    }

    public String login(String login_id, String password) {
        try {
            // Login succeeds when at least one row matches both values. A database error becomes a
            // failure carrying the exception message, not the wrong-password message.
            boolean found = !query("SELECT LOGIN_ID FROM USER_INFO WHERE LOGIN_ID = ? AND PASSWORD = ?",
                    login_id, password).isEmpty();
            return WSOperationXMLFactory.createServerResultXML(found, found ? "登录成功" : "用户名或密码错误");
        } catch (Exception e) {
            return fail(e);
        }
    }
}
