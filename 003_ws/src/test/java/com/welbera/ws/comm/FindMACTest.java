/*
 * Compares FindMAC with the eth0 address the Linux kernel reports: windowsMAC must contain it in
 * hyphen form and macInfo must be exactly that one address.
 */
package com.welbera.ws.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class FindMACTest {
	@Test
	public void eth0AddressIsReadFromIpconfigAndIfconfig() throws Exception {
		String address = new String(Files.readAllBytes(Paths.get("/sys/class/net/eth0/address"))).trim().toUpperCase();
		FindMAC fm = new FindMAC();
		assertTrue(fm.windowsMAC().contains(address.replace(':', '-')));
		assertEquals(Arrays.asList(address), fm.macInfo());
	}
}
