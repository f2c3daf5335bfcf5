/*
 * Checks that ConversionTools.serializer output reads back through deserializer as an equal
 * object, and that other text is refused with an exception.
 */
package com.welbera.ws.client.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class ConversionToolsTest {
	@Test
	public void objectIsSerializedAndReadBack() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		// Long enough that the encoded text passes one 76-character line.
		map.put("key", "a value long enough for the Base64 text to run over one 76-character line");
		assertEquals(map, ConversionTools.deserializer(ConversionTools.serializer(map)));
	}

	@Test(expected = Exception.class)
	public void stringThatIsNoSerializedObjectIsRefused() throws Exception {
		ConversionTools.deserializer("bm90IGFuIG9iamVjdA==");
	}
}
