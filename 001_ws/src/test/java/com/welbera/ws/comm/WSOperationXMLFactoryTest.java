/*
 * Round-trips data through WSOperationXMLFactory's XML writers and parsers. One test packs a
 * BatchInfoBean into a WSDataPackUp with an operation code and checks that metadata, document,
 * exchange and file-part entries come back; another checks that a pack with no operation is
 * refused; the last reads back database result XML for a row list, a single row and a bare server
 * result.
 */
package com.welbera.ws.comm;

import static com.welbera.ws.comm.WSOperationXMLFactory.WS_RESULT_DBRESULT;
import static com.welbera.ws.comm.WSOperationXMLFactory.WS_RESULT_IS_SUCCESS;
import static com.welbera.ws.comm.WSOperationXMLFactory.WS_RESULT_MESSAGE;
import static org.junit.Assert.assertEquals;

import com.welbera.ws.bean.BatchInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class WSOperationXMLFactoryTest {
	@Test
	public void batchPackIsWrittenAndReadBack() throws Exception {
		BatchInfoBean bean = new BatchInfoBean();
		// Keys are put in lower case and read back upper case, as the asserts on APP_BARCODE,
		// DOC_ID and ORGAN_NO show.
		bean.putMetaDateValue("app_barcode", "B001");
		bean.putDocInfo("doc_id", "D1");
		bean.putExchange_info("organ_no", "0101");
		Map<String, String> image = new HashMap<String, String>();
		image.put("IMAGE", "a.jpg");
		image.put("PAGE", "1");
		// Each part name maps to a list of maps, so one map added under PART1 comes back as a
		// one-element list.
		bean.addFileInfo("PART1", image);
		bean.addFileInfo("PART2", Collections.singletonMap("IMAGE", "b.jpg"));
		WSDataPackUp pack = new WSDataPackUp();
		pack.setOpt(WSOperationXMLFactory.WS_OPT_COMM.WS_OPT_001);
		pack.addBatchInfoBean(bean);

		WSDataPackUp read = WSOperationXMLFactory.parseBatchInfoXML(WSOperationXMLFactory.createBatchInfoXML(pack));
		assertEquals(WSOperationXMLFactory.WS_OPT_COMM.WS_OPT_001, read.getOpt());
		BatchInfoBean back = read.getBatchList().get(0);
		assertEquals("B001", back.getMetaDate().get("APP_BARCODE"));
		assertEquals("D1", back.getDocInfo().get("DOC_ID"));
		assertEquals("0101", back.getExchange_info().get("ORGAN_NO"));
		assertEquals(Collections.singletonList(image), back.getFileInfo().get("PART1"));
		assertEquals("b.jpg", back.getFileInfo().get("PART2").get(0).get("IMAGE"));
	}

	@Test(expected = Exception.class)
	public void packWithoutOperationIsRefused() throws Exception {
		// A fresh WSDataPackUp has no operation set, and writing it must throw.
		WSOperationXMLFactory.createBatchInfoXML(new WSDataPackUp());
	}

	@Test
	@SuppressWarnings("rawtypes")
	public void dbResultXmlIsReadBack() throws Exception {
		Map<String, String> row = new HashMap<String, String>();
		row.put("LOGIN_ID", "admin");
		row.put("PASSWORD", "pw");
		List<Map> rows = new ArrayList<Map>();
		rows.add(row);
		rows.add(Collections.singletonMap("LOGIN_ID", "guest"));
		Map<String, ?> list = WSOperationXMLFactory.parseDBOptionXML(WSOperationXMLFactory.createDBOptionXML(rows));
		assertEquals("true", list.get(WS_RESULT_IS_SUCCESS));
		assertEquals(rows, list.get(WS_RESULT_DBRESULT));
		// A single row map is written like a list and parsed back as a one-element list.
		assertEquals(Collections.singletonList(row),
				WSOperationXMLFactory.parseDBOptionXML(WSOperationXMLFactory.createDBOptionXML(row)).get(WS_RESULT_DBRESULT));

		Map<String, ?> result = WSOperationXMLFactory.parseDBOptionXML(WSOperationXMLFactory.createServerResultXML(false, "failed"));
		assertEquals("false", result.get(WS_RESULT_IS_SUCCESS));
		assertEquals("failed", result.get(WS_RESULT_MESSAGE));
		// A server result with no rows still parses to an empty DBRESULT list, not a missing
		// entry.
		assertEquals(Collections.emptyList(), result.get(WS_RESULT_DBRESULT));
	}
}
