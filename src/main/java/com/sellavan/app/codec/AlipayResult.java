/*
 * Extracts the resultStatus value from a PayTask answer as soon as the object is constructed.
 */
package com.sellavan.app.codec;

/**
 * Reads the PayTask answer "resultStatus={9000};memo={...};result={...}".
 */
public class AlipayResult {
	private final String rawResult;
	private String resultStatus;

	public AlipayResult(String rawResult) {
		this.rawResult = rawResult;
		parse();
	}

	public void parse() {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				// For "resultStatus={9000}", the text between "={" and the last "}" is 9000. If no
				// part starts with resultStatus=, the field stays null.
				resultStatus = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
