/*
 * Runs each WSDataService command end to end. The class publishes the service once on a free local
 * port with an in-memory H2 database; call sends a command and its content strings through
 * WSClientIMP and parses the XML answer into a map, and each test asserts on IS_SUCCESS, MESSAGE
 * or DBRESULT. All tests share one database, so rows written by one test stay visible to the
 * others.
 */
package com.welbera.ws.server;

import static com.welbera.ws.comm.WSOperationXMLFactory.WS_RESULT_DBRESULT;
import static com.welbera.ws.comm.WSOperationXMLFactory.WS_RESULT_IS_SUCCESS;
import static com.welbera.ws.comm.WSOperationXMLFactory.WS_RESULT_MESSAGE;
import static org.junit.Assert.assertEquals;

import com.welbera.ws.client.WSClientIMP;
import com.welbera.ws.comm.WSOperationXMLFactory;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each command through WSClientIMP, against WSDataService as WSDataServer publishes it, on an in-memory H2.
 */
public class WSDataServiceTest {
	private static String url;

	@BeforeClass
	public static void publish() throws Exception {
		// Port 0 lets the operating system choose a free port; the socket is closed right away so
		// the service can bind that port.
		ServerSocket socket = new ServerSocket(0);
		url = "http://localhost:" + socket.getLocalPort() + "/ws/WSDataService";
		socket.close();
		Properties props = new Properties();
		props.setProperty("ws.address", url);
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, and INIT runs
		// ws-schema.sql from the classpath when a connection opens.
		props.setProperty("jdbc.url", "jdbc:h2:mem:ws;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:ws-schema.sql'");
		props.setProperty("jdbc.user", "sa");
		props.setProperty("jdbc.password", "");
		WSDataServer.publish(props);
	}

	private static Map<String, ?> call(String command, String... content) throws Exception {
		return WSOperationXMLFactory.parseDBOptionXML(new WSClientIMP().serviceConnect(url, command, content));
	}

	/**
	 * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at the
	 * last key.
	 */
	private static Map<String, String> row(String... pairs) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put(pairs[i], pairs[i + 1]);
		}
		return row;
	}

	@Test
	public void rowsAddedWithUpdateAndBatchAreQueried() throws Exception {
		assertEquals("1", call("C_02", "INSERT INTO METADATA_INFO VALUES ('F1', 'Name')").get(WS_RESULT_MESSAGE));
		// The message reads 3 here, with each of the three statements touching one row; the update
		// renames F1, which C_18 later shows.
		assertEquals("3", call("C_03", "INSERT INTO BATCH_INFO VALUES ('B1', 'APP1', 'ORG1')",
				"INSERT INTO BATCH_INFO VALUES ('B2', 'APP1', 'ORG2')", "UPDATE METADATA_INFO SET FIELD_NAME = 'Title'")
				.get(WS_RESULT_MESSAGE));
		assertEquals(Collections.singletonList(row("BATCH_ID", "B2")),
				call("C_01", "SELECT BATCH_ID FROM BATCH_INFO WHERE ORGAN_NO = 'ORG2'").get(WS_RESULT_DBRESULT));
		// C_04 takes an application barcode and an organ number as two content strings and returns
		// the whole matching BATCH_INFO row.
		assertEquals(Collections.singletonList(row("BATCH_ID", "B1", "APP_BARCODE", "APP1", "ORGAN_NO", "ORG1")),
				call("C_04", "APP1", "ORG1").get(WS_RESULT_DBRESULT));
		assertEquals(Collections.singletonList(row("FIELD_CODE", "F1", "FIELD_NAME", "Title")),
				call("C_18").get(WS_RESULT_DBRESULT));
	}

	@Test
	public void annotationIsAddedQueriedUpdatedAndDeleted() throws Exception {
		// The annotation row travels as DB option XML; C_22 reuses it with the content swapped,
		// and C_20 deletes by ANNO_NO alone.
		String anno = WSOperationXMLFactory.createDBOptionXML(row("ANNO_NO", "A1", "FILE_ID", "FILE1", "ANNO_CONTENT", "first"));
		assertEquals("true", call("C_19", anno).get(WS_RESULT_IS_SUCCESS));
		List<?> found = (List<?>) call("C_21", "FILE1").get(WS_RESULT_DBRESULT);
		assertEquals(Collections.singletonList(row("ANNO_NO", "A1", "FILE_ID", "FILE1", "ANNO_CONTENT", "first")), found);

		assertEquals("1", call("C_22", anno.replace("first", "second")).get(WS_RESULT_MESSAGE));
		assertEquals("second", ((Map<?, ?>) ((List<?>) call("C_21", "FILE1").get(WS_RESULT_DBRESULT)).get(0)).get("ANNO_CONTENT"));

		assertEquals("1", call("C_20", "A1").get(WS_RESULT_MESSAGE));
		assertEquals(Collections.emptyList(), call("C_21", "FILE1").get(WS_RESULT_DBRESULT));
	}

	@Test
	public void loginChecksUserAndPassword() throws Exception {
		call("C_02", "INSERT INTO USER_INFO VALUES ('admin', 'secret')");
		assertEquals("true", call("C_23", "admin", "secret").get(WS_RESULT_IS_SUCCESS));
		// A wrong password still gets an answer, with IS_SUCCESS false rather than an error.
		assertEquals("false", call("C_23", "admin", "wrong").get(WS_RESULT_IS_SUCCESS));
	}

	@Test
	public void otherAndFailingSqlAnswerFalse() throws Exception {
		// An unknown command answers false and echoes its content in the message; failing SQL also
		// answers false instead of throwing to the client.
		Map<String, ?> other = call("C_99", "reportA");
		assertEquals("false", other.get(WS_RESULT_IS_SUCCESS));
		assertEquals(true, ((String) other.get(WS_RESULT_MESSAGE)).contains("reportA"));
		assertEquals("false", call("C_01", "SELECT * FROM NO_SUCH_TABLE").get(WS_RESULT_IS_SUCCESS));
	}

	@Test
	public void batchWithBadStatementLeavesNoRow() throws Exception {
		// The second statement fails, and the query below shows the first insert was not kept
		// either.
		assertEquals("false", call("C_03", "INSERT INTO USER_INFO VALUES ('u9', 'p9')",
				"INSERT INTO NO_SUCH_TABLE VALUES (1)").get(WS_RESULT_IS_SUCCESS));
		assertEquals(Collections.emptyList(),
				call("C_01", "SELECT * FROM USER_INFO WHERE LOGIN_ID = 'u9'").get(WS_RESULT_DBRESULT));
	}
}
