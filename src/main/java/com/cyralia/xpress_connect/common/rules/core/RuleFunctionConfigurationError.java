/*
 * Checked exception named in the throws clauses of BaseRuleFunction's methods. Every constructor
 * passes its arguments unchanged to Exception.
 */
package com.cyralia.xpress_connect.common.rules.core;

public class RuleFunctionConfigurationError extends Exception{

	private static final long serialVersionUID = 8010904130319389114L;

	public RuleFunctionConfigurationError(String message) {
		super(message);
	}

	public RuleFunctionConfigurationError(String message, Throwable cause) {
		super(message, cause);
	}

	public RuleFunctionConfigurationError(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
