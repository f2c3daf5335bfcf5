/*
 * Checks at runtime that this host holds a license and records the permitted concurrent user count
 * in static state. A license XML resource on the classpath carries a SIGNATURE attribute, which is
 * Base64 text of an RSA-encrypted string of the form MAC===users. CheckLicense reads local
 * addresses through FindMAC, decrypts the signature with a private key loaded from the classpath,
 * and compares them. The instance methods form the issuing side: createKeyFile makes the key
 * files, encryptionInfo produces the signature with the public key, and createLicense writes the
 * XML that parseLicense reads.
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

public class License {
	/**
	 * Set to true only inside CheckLicense on a matching address; nothing in this class clears it,
	 * so haslic() reports whether any earlier check matched.
	 */
	private static boolean haslic = false;
	/**
	 * Stays 0 until CheckLicense parses the count from a matching signature, e.g. 50 from
	 * 00-11-22-33-44-55===50.
	 */
	public static int maxUsers = 0; //最大并发用户数

	public static boolean haslic(){
		return haslic;
	}
	
	//--------- 以下是RSA加密解密过程---------------
	//字符串生成公钥
	private  PublicKey createPublicKey(String key) throws Exception{

	    //取得公钥 
	    Base64.Decoder base64Decoder = Base64.getMimeDecoder();
	    byte[] keyBytes = base64Decoder.decode(key);
        
	    // The bytes must be the X.509 SubjectPublicKeyInfo form, which is what getEncoded returns
	    // for the public key saved by createKeyFile.
	    X509EncodedKeySpec keySpec= new X509EncodedKeySpec(keyBytes);
	    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	    PublicKey publicKey = keyFactory.generatePublic(keySpec);   

	    return publicKey;
	}

	//字符串生成私钥
	private static PrivateKey createPrivateKey(String key) throws Exception{

	    //取得私钥 
	    Base64.Decoder base64Decoder = Base64.getMimeDecoder();
	    byte[] keyBytes = base64Decoder.decode(key);
        // Expects PKCS#8 bytes, matching what getEncoded yields for the private key written by
        // createKeyFile.
        PKCS8EncodedKeySpec PKCS8 = new PKCS8EncodedKeySpec(keyBytes);
	    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	    PrivateKey privateKey = keyFactory.generatePrivate(PKCS8);

	    return privateKey;
	}

	private String getKeyString(Key key) throws Exception {  
	    byte[] keyBytes = key.getEncoded();  
	    Base64.Encoder enc=Base64.getMimeEncoder();
	    String s = enc.encodeToString(keyBytes);
	    return s;  
	}

	public void createKeyFile(String privateFile, String publicFile) throws Exception{

	    KeyPairGenerator keyPairGen=KeyPairGenerator.getInstance("RSA");
	    Writer output=null;

	    // Keys are 1024 bits, so the modulus is 128 bytes and each ciphertext is 128 bytes before
	    // Base64.
	    keyPairGen.initialize(1024);
	    KeyPair keyPair=keyPairGen.generateKeyPair();
	    PublicKey publicKey=(RSAPublicKey) keyPair.getPublic();
	    PrivateKey privateKey=(RSAPrivateKey) keyPair.getPrivate();
	    String publicKeyString=getKeyString(publicKey);
	    String privateKeyString=getKeyString(privateKey);

	    // Each file holds only MIME Base64 text wrapped at 76 characters; the readers below join
	    // the lines again before decoding.
	    output=new OutputStreamWriter(new FileOutputStream(privateFile),"UTF-8");
	    output.write(privateKeyString);	    
	    output.close();

	    output=new OutputStreamWriter(new FileOutputStream(publicFile),"UTF-8");
	    output.write(publicKeyString); 
	    output.close();
	    output=null;
	}

	//加密
	public String encryptionInfo(String publicKeyFile,String info) throws Exception{
		
	    //从文件里读取公钥
	    BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(publicKeyFile)));

	    Cipher cipher = Cipher.getInstance("RSA");
	    String temp="";
	    String publicKeyString="";
	    // readLine drops the line breaks of the wrapped key, and concatenation rebuilds the
	    // continuous Base64 text.
	    while ((temp = br.readLine()) != null) {
	    	publicKeyString=publicKeyString+temp;

	   	}
	   
	    //调用createPublicKey把字符串转化成公钥
	    PublicKey publicKey = createPublicKey(publicKeyString); 
	    cipher.init(Cipher.ENCRYPT_MODE, publicKey);

	    // One doFinal encrypts a single RSA block, so the platform-default bytes of info must fit
	    // the key; with a 1024-bit key and PKCS#1 v1.5 padding that is at most 117 bytes.
	    byte[] enBytes = cipher.doFinal(info.getBytes());  
	    
	    // Base64Coder output is the format decryptInfo decodes, so this string can go straight
	    // into the SIGNATURE attribute.
	    return new String(Base64Coder.encode(enBytes));
	}

	//解密
	public static byte[] decryptInfo(String info) throws Exception{

	    //从类路径下的private.key读取私钥
	    BufferedReader br=new BufferedReader(new InputStreamReader(License.class.getClassLoader().getResourceAsStream("private.key")));

	    Cipher cipher=Cipher.getInstance("RSA");
	    String temp="";
	    String privateKeyString="";
	    while ((temp = br.readLine()) != null) {
	    	privateKeyString=privateKeyString+temp;

	   	}
	   
	    //调用createPrivateKey把字符串转化成私钥
	    PrivateKey privateKey = createPrivateKey(privateKeyString);

	    cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // Reverses encryptionInfo: Base64Coder decoding, then RSA decryption, gives back the raw
        // bytes that CheckLicense turns into a string.
        byte[] deBytes = cipher.doFinal(Base64Coder.decode(info.toCharArray()));  


	    return deBytes;
	}

	//生成证书文件
	public void createLicense(String productorName, String componentName, String versionNo, String serialNo, String companyName, 
			String email, String expirationDate, String sra, String maxusers, String componentType, String savePath) throws IOException{
	    //创建一个新的DOM
		Document xmlDOC = DocumentHelper.createDocument();  
	    
	    // The root name depends on the component, e.g. ECM gives ECM-LICENSE; parseLicense ignores
	    // the root name and looks only at LICENSE children.
	    Element root = xmlDOC.addElement(componentName+"-LICENSE");
	    Element license = createChildElement(root,"LICENSE");
	    
	    license.addAttribute("PRODUCTOR", productorName);
	    license.addAttribute("COMPONENT", componentName);
	    license.addAttribute("VERSION", versionNo);
	    license.addAttribute("SERIAL", serialNo);
	    license.addAttribute("COMPANY", companyName);
	    license.addAttribute("EXPIRATION", expirationDate);
	    license.addAttribute("MAXUSERS", maxusers);
	    license.addAttribute("COMPONENTTYPE", componentType);
	    license.addAttribute("EMAIL", email);
	    // sra is stored as given; CheckLicense expects it to be the encryptionInfo result for a
	    // MAC===users string.
	    license.addAttribute("SIGNATURE", sra);
	    
	    //输出到文件
	    XMLWriter writer = new XMLWriter(new FileWriter(savePath));
	    writer.write(xmlDOC);
	    writer.close();
	    writer=null;
	}
	
	//解析证书
	public static Map<String,String> parseLicense() throws DocumentException{
		Map<String,String> lic= new HashMap<String,String>();

		SAXReader reader = new SAXReader(); 
		//禁止DOCTYPE声明，防止外部实体注入
		try {
			// If the parser rejects this feature, the exception is only printed and reading goes
			// on without the restriction.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		Document document = reader.read(License.class.getClassLoader().getResourceAsStream("SunECMLic.xml"));
	
		// Attributes of every LICENSE child go into one map, so with two such elements a repeated
		// attribute keeps the later element's value.
		List<Element> licInfo = document.getRootElement().selectNodes("LICENSE");
		List<Attribute> att = null;
		for(Element e:licInfo){
			att = e.attributes();
			
			for(Attribute attribute:att){
				lic.put(attribute.getName(), attribute.getValue());
			}
		}
	   
		return lic;	
	}
	
	private Element createChildElement(Element e,String c){
		Element child = e.addElement(c);
		return child;
	}
	
	
	public static boolean CheckLicense(){
		boolean flag = false;
		//读取本地MAC
		FindMAC fm = new FindMAC();
		// A null list means macInfo did not recognize the operating system, which counts as
		// unlicensed.
		List<String> mac = fm.macInfo();
		if (mac == null) {
			return false;
		}
		
		String macLic = null;

		Map<String,String> lic = new HashMap<String,String>();
		
		//获取证书信息
		try {
			lic = parseLicense();
			// A missing SIGNATURE attribute, an unreadable resource or a failed decryption all
			// land in the catch blocks below and return false.
			macLic =  new String(decryptInfo(lic.get("SIGNATURE")));
		} catch (DocumentException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		//签名格式为 MAC===并发用户数
		for(String s:mac){
			// Splitting at === turns 00-11-22-33-44-55===50 into the address 00-11-22-33-44-55 and
			// the count 50; the address must equal a local entry exactly, including case and
			// separators.
			String[] macAddress = macLic.split("===");
			
			try{
				if(s.equals(macAddress[0])){
					haslic = true;
					flag = true;
					maxUsers = Integer.parseInt(macAddress[1]);
					break;
				}
			}catch(NumberFormatException e){
				// A count that is not a number sets flag to false and moves on to the next local
				// address.
				flag = false;
				continue;
			}
		}

		return flag;
	}
 }
