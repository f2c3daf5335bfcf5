/*
 * Turns any Serializable object into a MIME Base64 string of its Java serialization bytes, and
 * turns such a string back into an object, so objects can travel as text. The encoder breaks its
 * output into lines and the MIME decoder skips line breaks, so the two directions pair up.
 */
package com.welbera.ws.client.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import java.util.Base64;

/**
 * 数据转换工具类
 */
public class ConversionTools {
	/**
	 * Object to string
	 * @return String
	 */
	public static String serializer(Object object) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrows as a plain Exception with the step name prefixed, for example when the
			// object is not serializable.
			throw new Exception("serializer--->"+e.getMessage());
		}
		return byteArrayToString(baos.toByteArray());
	}
	/**
	 * String to object
	 * @return Object
	 */
	public static Object deserializer(String str) throws Exception {
		Object obj = null;
		try {
			// Decode failures from stringToByteArray and stream or class errors all come out as
			// one Exception prefixed with deserializer.
			byte[] byte1 = stringToByteArray(str);
			ObjectInputStream ois = new ObjectInputStream(
					new ByteArrayInputStream(byte1));
			obj = ois.readObject();
		}catch(ClassNotFoundException e){
			throw new Exception("deserializer--->"+e.getMessage());
		}	catch (Exception e) {
			throw new Exception("deserializer--->"+e.getMessage());
		} 
		return obj;
	}


	/**
	 * byte[] to string
	 * @return String
	 */
	public static  String byteArrayToString(byte[] b) {
		// The MIME encoder inserts a line separator every 76 characters.
		Base64.Encoder enc = Base64.getMimeEncoder();
		return enc.encodeToString(b);
	}

	/**
	 * string to byte[]
	 * @return byte[]
	 */
	public static  byte[] stringToByteArray(String str) throws Exception {
		Base64.Decoder dec = Base64.getMimeDecoder();
		byte[] b = null;
		try {
			b = dec.decode(str);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new Exception("客户端进行数据格式转换失败--->"+e.getMessage());
		}
		return b;
	}

}
