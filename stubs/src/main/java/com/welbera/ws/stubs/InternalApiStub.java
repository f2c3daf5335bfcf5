package com.welbera.ws.stubs;

import com.welbera.ws.internalapi.NearLineWsInterface;
import com.welbera.ws.internalapi.SunEcmAccess;
import com.welbera.ws.internalapi.SunEcmConsole;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

/**
 * Stand-in, not the real server: the remote internal API server is a whole product outside
 * this project. It publishes the three interfaces of com.welbera.ws.internalapi, and each
 * call answers with the method's name and its arguments, so that a client sees its own call
 * come back. It does nothing else.
 */
public class InternalApiStub {
	public static final String BASE = "http://localhost:8080/SunECMDM/webservices/";
	public static final String ACCESS = BASE + "WsInterface";
	public static final String CONSOLE = BASE + "ConsoleInterface";
	public static final String NEARLINE = BASE + "NearLineInterface";

	private static final InvocationHandler ECHO = new InvocationHandler() {
		public Object invoke(Object proxy, Method method, Object[] args) {
			return method.getName() + (args == null ? "[]" : Arrays.deepToString(args));
		}
	};

	private static void publish(Class<?> type, String address) {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(type);
		factory.setAddress(address);
		factory.setServiceBean(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, ECHO));
		factory.create();
	}

	public static void start() {
		publish(SunEcmAccess.class, ACCESS);
		publish(SunEcmConsole.class, CONSOLE);
		publish(NearLineWsInterface.class, NEARLINE);
	}

	public static void main(String[] args) {
		start();
		System.out.println("Stand-in published at " + ACCESS + ", " + CONSOLE + ", " + NEARLINE);
	}
}
