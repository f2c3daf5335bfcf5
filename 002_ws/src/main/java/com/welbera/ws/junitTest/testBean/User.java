/*
 * XStream bean aliased User whose setUserLow builds a nested User, giving XMLUtil tests a
 * two-level object graph.
 */
package com.welbera.ws.junitTest.testBean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("User")
public class User {
	private String name;
	private String password;
	private User userLow;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserLow(String name, String password) {
		userLow = new User();
		userLow.setName(name);
		userLow.setPassword(password);
	}
}
