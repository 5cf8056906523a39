package org.apache.commons.lang;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Stand-in for commons-lang 2's Entities, which is package-private in every
 * served 2.x: HTML40.unescape hands on to commons-lang3.
 */
public class Entities {

	public static final Entities HTML40 = new Entities();

	public String unescape(String str) {
		return StringEscapeUtils.unescapeHtml4(str);
	}
}
