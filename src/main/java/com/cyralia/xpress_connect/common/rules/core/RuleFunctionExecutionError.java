/*
 * Checked exception that BaseRuleFunction throws when a definition cannot be parsed or when
 * required parameters lack values. Every constructor passes its arguments to Exception.
 */
package com.cyralia.xpress_connect.common.rules.core;

public class RuleFunctionExecutionError extends Exception{

	private static final long serialVersionUID = 1335036636241223159L;

	public RuleFunctionExecutionError(String message) {
		super(message);
	}

	public RuleFunctionExecutionError(String message, Throwable cause) {
		super(message, cause);
	}

	public RuleFunctionExecutionError(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
