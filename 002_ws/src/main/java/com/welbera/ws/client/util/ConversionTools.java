/*
 * Turns Serializable objects into MIME Base64 text and back: serializer writes the object with
 * Java serialization and encodes the bytes, while deserializer decodes the text and reads the
 * object. Every failure comes out as a plain Exception whose message is prefixed with the failing
 * method's name.
 */
package com.welbera.ws.client.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import java.util.Base64;

public class ConversionTools {
	//将对象序列化为Base64字符串
	public static String serializer(Object object) throws Exception {
		//该方法只支持传送Serializable对象
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
            throw new Exception("serializer--->" + e.getMessage());
        }
		return byteArrayToString(baos.toByteArray());
	}

	//将Base64字符串反序列化为对象
	public static Object deserializer(String s) throws Exception {
		Object object = null;
		try {
			byte[] b = stringToByteArray(s);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			ObjectInputStream ois = new ObjectInputStream(bais);
			object = ois.readObject();
		} catch (ClassNotFoundException e) {
			throw new Exception("deserializer--->" + e.getMessage());
		} catch (Exception e) {
			throw new Exception("deserializer--->" + e.getMessage());
		}

		return object;
	}

	//把字节数组用Base64编码处理
	public static String byteArrayToString(byte[] b) {
		// The MIME encoder wraps output into 76-character lines joined by CRLF; the MIME decoder
		// skips those separators, so a round trip still gives the same bytes.
		Base64.Encoder enc = Base64.getMimeEncoder();
		return enc.encodeToString(b);
	}

	//把字符串string类型数据用Base64解码处理
	public static byte[] stringToByteArray(String s) throws Exception {
		Base64.Decoder dec = Base64.getMimeDecoder();
		byte[] b = null;

		try {
			b = dec.decode(s);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new Exception("客户端进行数据格式转换失败--->" + e.getMessage());
		}
		return b;
	}
}
