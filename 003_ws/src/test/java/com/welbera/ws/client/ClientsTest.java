/*
 * Calls one method through each of WSAccessClient, WSConsoleClient and WSNearLineClient against
 * the InternalApiStub addresses that StubListener publishes before the run; each answer must be
 * the method name followed by its arguments in brackets, as InternalApiStub's handler builds them.
 */
package com.welbera.ws.client;

import static org.junit.Assert.assertEquals;

import com.welbera.ws.stubs.InternalApiStub;

import org.junit.Test;

public class ClientsTest {
	@Test
	public void accessClientCallComesBack() {
		assertEquals("userLogin[admin, pw]",
				new WSAccessClient().getAccessClient(InternalApiStub.ACCESS, 3000L).userLogin("admin", "pw"));
	}

	@Test
	public void consoleClientCallComesBack() {
		assertEquals("queryServersBelong2ServerG[group1]",
				new WSConsoleClient().getEcmConsoleClient(InternalApiStub.CONSOLE, 3000L).queryServersBelong2ServerG("group1"));
	}

	@Test
	public void nearLineClientCallComesBack() {
		assertEquals("SaveData[ref1, content1, group1]",
				new WSNearLineClient().getNearLineClient(InternalApiStub.NEARLINE, 3000L).SaveData("ref1", "content1", "group1"));
	}
}
