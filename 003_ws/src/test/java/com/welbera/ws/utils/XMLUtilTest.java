/*
 * Round-trips beans, a map and a list through XMLUtil, checks how removeHeadRoot strips the XML
 * declaration and ROOT wrapper, and checks that reading refuses types that are not allowed.
 */
package com.welbera.ws.utils;

import static org.junit.Assert.assertEquals;

import com.welbera.ws.junitTest.testBean.User;
import com.welbera.ws.junitTest.testBean.User1;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.thoughtworks.xstream.security.ForbiddenClassException;

import org.junit.Test;

public class XMLUtilTest {
	private static User user(String name) {
		User user = new User();
		user.setName(name);
		user.setPassword("123");
		user.setUserLow("lin", "456");
		return user;
	}

	@Test
	public void beanMapAndListAreReadBack() {
		User1 user1 = new User1();
		// The comma here and the < below check that text is escaped on write and restored on read.
		user1.setUser(user("wang,1"));
		String xml = XMLUtil.addHeadRootNode(XMLUtil.bean2XML(user1));
		assertEquals("wang,1", XMLUtil.<User1>xml2Bean(XMLUtil.removeHeadRoot(xml), User1.class).getUser().getName());
		assertEquals("1 < 2", XMLUtil.<User>xml2Bean(XMLUtil.bean2XML(user("1 < 2")), User.class).getName());

		Map<String, String> map = new HashMap<String, String>();
		map.put("key1", "value1");
		assertEquals(map, XMLUtil.xml2Bean(XMLUtil.bean2XML(map), Map.class));

		List<User> users = XMLUtil.xml2list(XMLUtil.list2Xml(Arrays.asList(user("wang1"), user("wang2"))), User.class);
		assertEquals(2, users.size());
		assertEquals("wang2", users.get(1).getName());
	}

	@Test
	public void removeHeadRootStripsLoginWrapperOnlyForIsLogin() {
		String login = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><IS_SUCCESS>true</IS_SUCCESS><MESSAGE>ok</MESSAGE></ROOT>";
		assertEquals("<IS_SUCCESS>true</IS_SUCCESS>ok", XMLUtil.removeHeadRoot(login, "isLogin"));
		// 38 is the length of the XML declaration, so any flag but isLogin removes only that;
		// isLogin also drops ROOT and the MESSAGE tags but keeps their text.
		assertEquals(login.substring(38), XMLUtil.removeHeadRoot(login, "other"));
		// A null flag undoes addHeadRootNode exactly.
		assertEquals("<x/>", XMLUtil.removeHeadRoot(XMLUtil.addHeadRootNode("<x/>"), null));
	}

	@Test(expected = ForbiddenClassException.class)
	public void typeNeverAllowedIsRefused() {
		// The type check applies to what the XML names, so asking for Map does not let
		// ProcessBuilder through.
		XMLUtil.xml2Bean("<java.lang.ProcessBuilder><command/></java.lang.ProcessBuilder>", Map.class);
	}

	@Test(expected = ForbiddenClassException.class)
	public void mapCallOpensNoOtherJdkType() {
		XMLUtil.xml2Bean(XMLUtil.bean2XML(new HashMap<String, String>()), Map.class);
		// The first call must pass; only the AtomicInteger read may throw, showing that allowing a
		// Map read did not open that type.
		XMLUtil.xml2Bean("<java.util.concurrent.atomic.AtomicInteger>1</java.util.concurrent.atomic.AtomicInteger>", Map.class);
	}
}
