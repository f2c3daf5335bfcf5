/*
 * XStream bean aliased User1 that wraps a User, so serialization tests get up to three levels of
 * nesting: User1, User and its userLow.
 */
package com.welbera.ws.junitTest.testBean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("User1")
public class User1 {
	private String name;
	private String password;
	private User user;

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
