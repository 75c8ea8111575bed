/*
 * Exercises BaseRuleFunction's two static entry points against hand-built JSON rule definitions.
 * returnDefaultValueFor looks up one parameter's default and converts it by its declared type.
 * validateConfigurationParameters checks a positional array of values against the declared
 * parameters. Both read the function_signature.function_configuration_params layout and throw
 * RuleFunctionExecutionError when the text does not parse.
 */
package com.cyralia.xpress_connect.common.rules.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BaseRuleFunctionTest {

	/**
	 * Declares s twice, so the test shows that the first entry's abc wins over later; u is typed
	 * date but holds a number, and m has no default_value key at all.
	 */
	private static final String DEFAULTS = "{\"function_signature\":{\"function_configuration_params\":["
			+ "{\"param_name\":\"s\",\"param_type\":\"string\",\"default_value\":\"abc\"},"
			+ "{\"param_name\":\"i\",\"param_type\":\"integer\",\"default_value\":\"12\"},"
			+ "{\"param_name\":\"n\",\"param_type\":\"number\",\"default_value\":1.5},"
			+ "{\"param_name\":\"b\",\"param_type\":\"boolean\",\"default_value\":true},"
			+ "{\"param_name\":\"u\",\"param_type\":\"date\",\"default_value\":7},"
			+ "{\"param_name\":\"s\",\"param_type\":\"string\",\"default_value\":\"later\"},"
			+ "{\"param_name\":\"z\",\"param_type\":\"string\",\"default_value\":null},"
			+ "{\"param_name\":\"m\",\"param_type\":\"integer\"}]}}";

	/**
	 * Values are matched to these entries by position, so each array below has six slots, one per
	 * parameter in this order.
	 */
	private static final String REQUIRED = "{\"function_signature\":{\"function_configuration_params\":["
			+ "{\"param_name\":\"a\",\"required_indicator\":true},"
			+ "{\"param_name\":\"b\",\"required_indicator\":false},"
			+ "{\"param_name\":\"c\",\"required_indicator\":true},"
			+ "{\"param_name\":\"d\",\"required_indicator\":true,\"default_value\":\"x\"},"
			+ "{\"param_name\":\"e\",\"required_indicator\":true,\"default_value\":3},"
			+ "{\"param_name\":\"f\",\"required_indicator\":true,\"default_value\":null}]}}";

	@Test
	void returnsEachDefaultConvertedByItsType() throws Exception {
		assertEquals("abc", BaseRuleFunction.returnDefaultValueFor(DEFAULTS, "s"));
		assertEquals(12, BaseRuleFunction.returnDefaultValueFor(DEFAULTS, "i"));
		assertEquals(1.5, BaseRuleFunction.returnDefaultValueFor(DEFAULTS, "n"));
		assertEquals(true, BaseRuleFunction.returnDefaultValueFor(DEFAULTS, "b"));
		// A date-typed default comes back as the text of its JSON value rather than as a number.
		assertEquals("7", BaseRuleFunction.returnDefaultValueFor(DEFAULTS, "u"));
	}

	@Test
	void returnsNullWithoutADefault() throws Exception {
		assertNull(BaseRuleFunction.returnDefaultValueFor(null, "s"));
		assertNull(BaseRuleFunction.returnDefaultValueFor(DEFAULTS, null));
		assertNull(BaseRuleFunction.returnDefaultValueFor(DEFAULTS, "missing"));
		// An explicit JSON null default gives the same null result as a missing default_value key,
		// which m shows on the next line.
		assertNull(BaseRuleFunction.returnDefaultValueFor(DEFAULTS, "z"));
		assertNull(BaseRuleFunction.returnDefaultValueFor(DEFAULTS, "m"));
	}

	@Test
	void rejectsJsonThatDoesNotParse() {
		assertThrows(RuleFunctionExecutionError.class, () -> BaseRuleFunction.returnDefaultValueFor("{", "s"));
		assertThrows(RuleFunctionExecutionError.class,
				() -> BaseRuleFunction.validateConfigurationParameters("{", new Object[0]));
	}

	@Test
	void acceptsRequiredParametersWithAValueOrADefault() throws Exception {
		// d and e pass with a null value because they carry a default, while f's null default
		// means the supplied 6 is needed.
		assertTrue(BaseRuleFunction.validateConfigurationParameters(REQUIRED, new Object[] { "1", null, "3", null, null, "6" }));
	}

	@Test
	void namesEveryRequiredParameterWithoutAValueInOrder() {
		RuleFunctionExecutionError error = assertThrows(RuleFunctionExecutionError.class,
				() -> BaseRuleFunction.validateConfigurationParameters(REQUIRED, new Object[] { null, "2", null, null, null, null }));
		// d and e are not reported because they have defaults, and the names are joined with a
		// comma and a space in declaration order.
		assertEquals("Parameters a, c, f violated the rule function execution requirements.", error.getMessage());
	}
}
