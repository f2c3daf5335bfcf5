package com.welbera.ws.junitTest;

import com.welbera.ws.stubs.InternalApiStub;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in server (stubs/) before 003's tests run; surefire's listener property names it.
 */
public class StubListener extends RunListener {
	@Override
	public void testRunStarted(Description description) {
		// Runs once per run, before any test, so ClientsTest finds the endpoints.
		InternalApiStub.start();
	}
}
