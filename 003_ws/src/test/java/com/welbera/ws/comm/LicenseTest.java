/*
 * Exercises License end to end: it writes an RSA key pair, seals a string with the public key
 * file, decrypts it here with the private key, then writes a licence XML and reads its attributes
 * back; a second test checks that the static licence checks fail.
 */
package com.welbera.ws.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keysEncryptedInfoAndLicenseFileAreWritten() throws Exception {
		License license = new License();
		File privateFile = folder.newFile("test-private.key");
		File publicFile = folder.newFile("test-public.key");
		license.createKeyFile(privateFile.getPath(), publicFile.getPath());

		String sealed = license.encryptionInfo(publicFile.getPath(), "some info");
		// The MIME decoder skips line breaks, so the key file may be wrapped; the sealed string
		// itself must be unwrapped Base64.
		byte[] key = Base64.getMimeDecoder().decode(Files.readAllBytes(privateFile.toPath()));
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
		assertEquals("some info", new String(cipher.doFinal(Base64.getDecoder().decode(sealed))));

		File xml = folder.newFile("license.xml");
		license.createLicense("P", "COMP", "1.0", "S1", "Co", "a@b.c", "2099-12-31", sealed, "10", "T", xml.getPath());
		Element root = new SAXReader().read(xml).getRootElement();
		// The root name joins the second createLicense argument with -LICENSE: COMP gives
		// COMP-LICENSE.
		assertEquals("COMP-LICENSE", root.getName());
		Element lic = root.element("LICENSE");
		assertEquals(sealed, lic.attributeValue("SIGNATURE"));
		assertEquals("10", lic.attributeValue("MAXUSERS"));
		assertEquals("2099-12-31", lic.attributeValue("EXPIRATION"));
	}

	@Test
	public void withoutLicenceOnClasspathCheckFails() {
		// Both static checks must answer false when no licence can be found.
		assertFalse(License.CheckLicense());
		assertFalse(License.haslic());
	}
}
