/*
 * Issues and verifies a machine-bound license using RSA. On the issuing side, createKeyFile writes
 * a new key pair as Base64 text, encryptionInfo encrypts a string with the public key file, and
 * createLicense writes an XML document whose LICENSE element carries that ciphertext as SIGNATURE.
 * On the checking side, CheckLicense reads the license XML from the classpath through
 * parseLicense, decrypts SIGNATURE with the classpath private.key through decryptInfo, and
 * compares the address part with the list from FindMAC. The static haslic and maxUsers are shared
 * process-wide and are only assigned inside CheckLicense's matching branch.
 */
package com.welbera.ws.comm;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import biz.source_code.base64Coder.Base64Coder;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

import java.util.Base64;

/**
 * 此类用于生成口令和读取口令。
 */
public class License
{
	/* 是否具备证书 */
	private static boolean haslic = false;
	
	/*管理的最大用户数  */
	public static int maxUsers;
	
	/**
	 * 获取口令的检测结果
	 * 
	 * @return 口令的检测结果
	 */
	public static boolean haslic()
	{
		return haslic;
	}
	
	
	/**
	 * 生成公钥，使用公钥进行(加密)数据传输
	 * 
	 * @param key　字符串类型的公钥
	 * @return PublicKey 公钥实例
	 */
	private PublicKey createPublicKey(String key) throws Exception {

		byte[] publicKeyBytes;
		PublicKey publicKey = null;
		
		// The MIME decoder tolerates the line breaks that getKeyString's MIME encoder inserts, and
		// also accepts the same text with the lines joined.
		publicKeyBytes = Base64.getMimeDecoder().decode(key);

		// X.509 encoding matches what RSAPublicKey.getEncoded produces, so strings from
		// getKeyString round-trip here.
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");

		publicKey = keyFactory.generatePublic(x509KeySpec);

		return publicKey;
	}

	/**
	 * 生成私钥
	 * 
	 * @param key　字符串类型的私钥
	 * @return PrivateKey 私钥实例
	 */
	private static PrivateKey createPrivateKey(String key) throws Exception {

		byte[] publicKeyBytes;
		PrivateKey privateKey = null;
		
		publicKeyBytes = Base64.getMimeDecoder().decode(key);

		// PKCS#8 is the encoding an RSA private key's getEncoded returns, so getKeyString output
		// for the private key decodes here.
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(publicKeyBytes);

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");

		privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

		return privateKey;
	}

	/**
	 * 得到公钥或者私钥的字符串
	 * 
	 * @param Key　公钥或者私钥实例
	 * @return String 字符串类型的密钥
	 */
	private String getKeyString(Key key) throws Exception {

		// The MIME encoder wraps output into lines; the readers in encryptionInfo and decryptInfo
		// join those lines back together before decoding.
		byte[] publicKeyBytes = key.getEncoded();
		String s = Base64.getMimeEncoder().encodeToString(publicKeyBytes);

		return s;
	}

	/**
	 * 创建公钥私钥文件,如：public.key, private.key
	 * 
	 * @param privateKeyFileName
	 *            私钥文件名称
	 * @param publicKeyFileName
	 *            公钥文件名称
	 */
	public void createKeyFile(String privateKeyFileName,
			String publicKeyFileName) throws Exception 
	{
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");

		RSAPublicKey publicKey;
		RSAPrivateKey privateKey;

		Writer output = null;

		String publicKeyString, privateKeyString;

		// With a 1024-bit modulus one doFinal can encrypt only a short plaintext, under 128 bytes,
		// which bounds the text passed to encryptionInfo.
		kpg.initialize(1024);// 初始化Keypair的长度

		KeyPair kp = kpg.generateKeyPair(); // 生成公匙和密匙对

		publicKey = (RSAPublicKey) kp.getPublic();
		privateKey = (RSAPrivateKey) kp.getPrivate();

		publicKeyString = getKeyString(publicKey);
		privateKeyString = getKeyString(privateKey);

		// Both files are overwritten; each writer is closed before the next is opened so the
		// private key is fully flushed first.
		output = new OutputStreamWriter(new FileOutputStream(privateKeyFileName), "UTF-8");

		output.write(privateKeyString);

		output.close();

		output = new OutputStreamWriter(new FileOutputStream(publicKeyFileName), "UTF-8");

		output.write(publicKeyString);

		output.close();

		output = null;

	}

	/**
	 * 将文本信息使用对应的公钥进行加密
	 * 
	 * @param publicKeyFile
	 *            　公钥文件路径和名称
	 * @param info
	 *            　可读的文本字符串
	 * @return String 返回加密的信息
	 */
	public String encryptionInfo(String publicKeyFile, String info)
			throws Exception {

		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(publicKeyFile)));

		Cipher cipher = Cipher.getInstance("RSA"); 
		String readLine = "";
		String keyStr = "";
		while ((readLine = br.readLine()) != null)	keyStr += readLine;
		
		PublicKey publicKey = createPublicKey(keyStr);
		
		cipher.init(Cipher.ENCRYPT_MODE, publicKey); 
		
		// getBytes uses the platform default charset, and CheckLicense rebuilds the text with new
		// String(bytes), so non-ASCII content only round-trips when both machines share that
		// charset.
		byte[] enBytes = cipher.doFinal(info.getBytes());
		
		// The ciphertext is encoded with Base64Coder, the same coder decryptInfo uses to decode
		// it, not the java.util.Base64 used for keys.
		return new String(Base64Coder.encode(enBytes));
	}

	/**
	 * 使用类路径下的private.key将已经加密的信息进行解密
	 * 
	 * @param info
	 *            　已经加密的字符串
	 * @return Byte[] 原文字节数组
	 */
	public static byte[] decryptInfo(String info)
			 throws Exception {
        
		String readLine = "";
		String keyStr = "";
		// private.key must sit at the classpath root; if it is missing the stream is null, the
		// reader constructor throws NullPointerException, and CheckLicense treats that as a failed
		// check.
		BufferedReader br = new BufferedReader(new InputStreamReader(
				License.class.getClassLoader().getResourceAsStream("private.key")));
		
		Cipher cipher = Cipher.getInstance("RSA"); 
		while ((readLine = br.readLine()) != null)	keyStr += readLine;
		PrivateKey privateKey = createPrivateKey(keyStr);
		
		cipher.init(Cipher.DECRYPT_MODE, privateKey);	
		byte[] deBytes = cipher.doFinal(Base64Coder.decode(info.toCharArray()));
		
		return deBytes;

	}
	
	/**
	 * 创建证书文件
	 * 
	 * @param productorName
	 *            产商名称
	 * @param componentName
	 *            组件名称
	 * @param versionNo
	 *            组件版本号
	 * @param serialNo
	 *            序列号
	 * @param companyName
	 *            使用单位
	 * @param email
	 *            电子邮件
	 * @param expirationDate
	 *            过期时间
	 * @param sra
	 *            密文信息
	 * @param maxusers 可用的最大用户数
	 * @param savePath
	 *            证书路径
	 */
	public void createLicense( String productorName,
			String componentName, String versionNo, String serialNo,
			String companyName, String email, String expirationDate,
			String sra,String maxusers,String componentType,String savePath) throws IOException
	{
		
		Document xmlDOC = DocumentHelper.createDocument();
		
		// The root name is componentName plus "-LICENSE"; parseLicense never checks it and only
		// looks for LICENSE children, so any component name reads back.
		Element root = xmlDOC.addElement(componentName + "-LICENSE");
		
		Element license = createChildElement(root, "LICENSE");
		
		license.addAttribute("PRODUCTOR", productorName);		
		license.addAttribute("COMPONENT", componentName);
		license.addAttribute("VERSION", versionNo);
		license.addAttribute("SERIAL", serialNo);
		license.addAttribute("COMPANY", companyName);
		license.addAttribute("EXPIRATION", expirationDate);
		license.addAttribute("MAXUSERS",maxusers);
		license.addAttribute("COMPONENTTYPE",componentType);
		license.addAttribute("EMAIL", email);
		// CheckLicense expects this ciphertext to decrypt to "<address>===<user count>", for
		// example "00-11-22-33-44-55===50".
		license.addAttribute("SIGNATURE", sra);
		
		XMLWriter writer = new XMLWriter(new FileWriter(savePath));
		
		writer.write(xmlDOC);
		
		writer.close();
		writer = null;
	}

	/**
	 * 读取类路径下的证书文件SunECMLic.xml
	 * 
	 * @return Map 键值对
	 */
	public static Map<String,String> parseLicense() throws DocumentException
	{	
		Map<String,String> lic = new HashMap<String,String>();
	     
		SAXReader reader = new SAXReader();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			// If the parser does not support this feature, the SAXException is printed and reading
			// goes on without it.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		Document document = reader.read(License.class.getClassLoader().getResourceAsStream("SunECMLic.xml"));
		
		// Attributes of every LICENSE child of the root go into one map, so a later element
		// overwrites same-named keys of an earlier one.
		List<Element> licInfo =document.getRootElement().selectNodes("LICENSE");
        List<Attribute> att = null;
        
        for(Element e : licInfo)
        {
        	 att = e.attributes(); 
        	 for(Attribute a : att)
        		 lic.put(a.getName(), a.getValue());
        }
        
        return lic;
	}

	/**
	 * 创建子节点元素
	 * 
	 * @param parent
	 * @param childName
	 * @return Element
	 */
	private Element createChildElement(Element parent, String childName)
	{
		Element child = parent.addElement(childName);
		return child;
	}
	
	
	/**
	 * 验证当前机器的mac地址是否与证书中的一致
	 * 
	 * @return Boolean 是否验证通过
	 */
	
    public static boolean CheckLicense()
	{
		boolean flag=false;
	    FindMAC fm=new FindMAC();
		// The address list is gathered first, but its null case (unsupported system) is only
		// checked after the license has been read and decrypted.
		List<String> mac=fm.macInfo();
		String macLic=null;
		Map<String,String> lic = new HashMap<String,String>();
		
		try {
			lic = parseLicense();
			// A license without SIGNATURE makes decryptInfo throw NullPointerException on
			// info.toCharArray, which the second catch turns into false.
			macLic=new String(decryptInfo(lic.get("SIGNATURE")));
		} catch (DocumentException e1) {
			e1.printStackTrace();
			return flag;
		} catch (Exception e2) {
			e2.printStackTrace();
			return flag;
		}
		
		// 不支持的操作系统无法获取mac地址
		if (mac == null) {
			return flag;
		}
		
		for(String macAddr:mac){
		  try{
		    String macAddress[];
		    // The decrypted text is split on "===": index 0 is the address, compared by exact,
		    // case-sensitive equality, so it must match the scraper's format, such as dashes on
		    // Windows and colons on Linux.
		    macAddress=macLic.split("===");
		    if(macAddr.equals(macAddress[0])){
		       haslic=true;
		       flag=true;
		       //校验成功后，将该证书的用户数返回
			   maxUsers = Integer.parseInt(macAddress[1]);
		       break;
		       }
		  }
		  catch(NumberFormatException nfe){
			  flag=false;
		  }
		}
		
		return flag;
	}
}
