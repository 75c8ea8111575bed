/*
 * Reads a rule function's JSON definition, a function_signature object whose
 * function_configuration_params list describes each parameter, and answers two questions about it.
 * returnDefaultValueFor finds a parameter by name and converts its default_value through
 * typecastValue according to param_type. validateConfigurationParameters walks the same list
 * alongside an array of supplied values and rejects the call when a required parameter has neither
 * a default nor a value. Both methods parse the definition again on each call with a new
 * ObjectMapper, so no parsed state is kept between calls.
 */
package com.cyralia.xpress_connect.common.rules.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseRuleFunction {

	/**
	 * Used as the logger name, so logging for this class is configured under this fully qualified
	 * name.
	 */
	public static final String CLASS_NAME = "com.cyralia.xpress_connect.common.rules.core.BaseRuleFunction";
	public static final Logger log = Logger.getLogger(CLASS_NAME);


	/**
	 * JSON field names and param_type values that the parsing methods read from a definition
	 * document.
	 */
	public static final class RuleDefinition {
		public static final class Key {
			public static final String FUNCTION_SIGNATURE = "function_signature";
			public static final String FUNCTION_RETURN_TYPE = "return_type";
			public static final String FUNCTION_NAME = "function_name";
			public static final String FUNCTION_DESCRIPTION = "function_description";
			public static final String FUNCTION_CONFIGURATION_PARAMETER_LIST = "function_configuration_params";

			public static final String FUNCTION_PARAMETER_NAME = "param_name";
			public static final String FUNCTION_PARAMETER_DESCRIPTION = "description";
			public static final String FUNCTION_PARAMETER_REQUIRED_INDICATOR = "required_indicator";
			public static final String FUNCTION_PARAMETER_TYPENAME = "param_type";

			public static final String FUNCTION_PARAMETER_DEFAULT_VALUE = "default_value";
			public static final String FUNCTION_PARAMETER_VALID_VALUES = "valid_values";

		}
		/**
		 * The param_type values that typecastValue converts; any other type name is returned as
		 * text.
		 */
		public static final class Type {
			public static final String BOOLEAN = "boolean";
			public static final String NUMBER = "number";
			public static final String INTEGER = "integer";
			public static final String STRING = "string";
		}
	}
	
	/**
	 * Returns the default_value of the named configuration parameter, converted by its param_type.
	 * Returns null for null arguments, no matching entry, a JSON null type, or a missing or JSON null default.
	 * Unparseable JSON raises RuleFunctionExecutionError.
	 */
	public static Object returnDefaultValueFor(String ruleDefinition, String parameterName)
			throws RuleFunctionConfigurationError, RuleFunctionExecutionError {
		if (ruleDefinition ==null || parameterName == null) {
			return null;
		}
		ObjectMapper objectMapper = new ObjectMapper();
		JsonNode rootNode = null;
		try {
			rootNode = objectMapper.readTree(ruleDefinition);
		} catch (JsonProcessingException jpe) {
			throw new RuleFunctionExecutionError("Configuration parameter values parsing issue.", jpe);
		}
		// A missing path yields a missing node whose iterator is empty, so a definition without
		// this list returns null.
		JsonNode functionConfigurationParameters = rootNode.at("/function_signature/function_configuration_params");

		Iterator<JsonNode> functionParameters = functionConfigurationParameters.iterator();

		while (functionParameters.hasNext()) {

			JsonNode functionParameter = functionParameters.next();

			// Only the first entry with a matching param_name is used; later duplicates are
			// ignored.
			if (parameterName.equals(functionParameter.path(RuleDefinition.Key.FUNCTION_PARAMETER_NAME).asText())) {
				return typecastValue(functionParameter.path(RuleDefinition.Key.FUNCTION_PARAMETER_TYPENAME), functionParameter.path(RuleDefinition.Key.FUNCTION_PARAMETER_DEFAULT_VALUE));
			}
		}
		return null;
	}
	
	/**
	 * path() always returns a node, so missing fields arrive here as missing nodes. A missing
	 * param_type falls through to the text branch. Conversions never fail: an integer default "12"
	 * gives 12, but "abc" gives 0, and 3.9 gives 3. For boolean, the text "true" or a non-zero
	 * number gives true, and anything else gives false.
	 */
	private static Object typecastValue(JsonNode parameterTypeNode, JsonNode parameterDefaultValueNode) {
		if (parameterTypeNode == null || parameterTypeNode.isNull() || parameterDefaultValueNode == null || parameterDefaultValueNode.isNull() || parameterDefaultValueNode.isMissingNode() ) {
			return null;
		}
		String parameterTypeName = parameterTypeNode.asText();
		if (RuleDefinition.Type.STRING.equals(parameterTypeName)) {
			return parameterDefaultValueNode.asText();
		} else if (RuleDefinition.Type.INTEGER.equals(parameterTypeName)) {
			return parameterDefaultValueNode.asInt();
		} else if (RuleDefinition.Type.NUMBER.equals(parameterTypeName)) {
			return parameterDefaultValueNode.asDouble();
		} else if (RuleDefinition.Type.BOOLEAN.equals(parameterTypeName)) {
			return parameterDefaultValueNode.asBoolean();
		} else {
			return parameterDefaultValueNode.asText();
		}
	}


	/**
	 * Pairs the n-th entry of function_configuration_params with configurationParameterValues[n],
	 * so the array must follow the definition's order. A missing list passes with true.
	 */
	public static boolean validateConfigurationParameters(String ruleDefinition, Object[] configurationParameterValues)
			throws RuleFunctionConfigurationError, RuleFunctionExecutionError {
		ObjectMapper objectMapper = new ObjectMapper();
		JsonNode rootNode = null;
		try {
			rootNode = objectMapper.readTree(ruleDefinition);
		} catch (JsonProcessingException jpe) {
			throw new RuleFunctionExecutionError("Configuration parameter values parsing issue.", jpe);
		}
		JsonNode functionSignature = rootNode.path(RuleDefinition.Key.FUNCTION_SIGNATURE);
		JsonNode functionConfigurationParameterList = functionSignature
				.path(RuleDefinition.Key.FUNCTION_CONFIGURATION_PARAMETER_LIST);

		Iterator<JsonNode> functionParameters = functionConfigurationParameterList.elements();
		int index = 0;
		int invalidParameterCount = 0;
		// Collects the names of every failing parameter so a single error reports all of them, for
		// example "Parameters a, b violated the rule function execution requirements.".
		StringWriter exceptionWriter = new StringWriter();
		exceptionWriter.append("Parameters ");
		while (functionParameters.hasNext()) {

			JsonNode functionParameter = functionParameters.next();

			// asText(null) is null only for a missing or JSON null default_value, so any other value
			// counts as a default. booleanValue is false when required_indicator is missing or not boolean,
			// so that parameter is treated as optional.
			String parameterName = functionParameter.path(RuleDefinition.Key.FUNCTION_PARAMETER_NAME).textValue();
			boolean parameterRequiredIndicator = functionParameter
					.path(RuleDefinition.Key.FUNCTION_PARAMETER_REQUIRED_INDICATOR).booleanValue();

			String parameterDefaultValue = functionParameter.path(RuleDefinition.Key.FUNCTION_PARAMETER_DEFAULT_VALUE)
					.asText(null);

			// The guard skips reading the extra fields and building the message unless FINE
			// logging is enabled.
			if (log.isLoggable(Level.FINE)) {
				String parameterDescription = functionParameter
						.path(RuleDefinition.Key.FUNCTION_PARAMETER_DESCRIPTION).textValue();
				String parameterTypeName = functionParameter.path(RuleDefinition.Key.FUNCTION_PARAMETER_TYPENAME)
						.textValue();
				JsonNode parameterValidValues = functionParameter
						.path(RuleDefinition.Key.FUNCTION_PARAMETER_VALID_VALUES);

				log.fine("Validating Parameter: " + "Name: " + parameterName + "; Type: " + parameterTypeName
						+ "; Required Indicator: " + parameterRequiredIndicator + ";  Default Value: "
						+ parameterDefaultValue + "; Valid Values : " + parameterValidValues.asText());
			}

			// Because of short-circuiting, the array is indexed only for required parameters
			// without a default. An array shorter than the list throws
			// ArrayIndexOutOfBoundsException only when such an entry lies past its end.
			if (parameterRequiredIndicator && parameterDefaultValue == null
					&& configurationParameterValues[index] == null) {
				if (invalidParameterCount > 0) {
					exceptionWriter.append(", ");
				}
				exceptionWriter.append(parameterName);
				invalidParameterCount = invalidParameterCount + 1;
			}
			// Advances for every entry, not only the checked ones, which keeps the array aligned
			// with the list.
			index = index + 1;
		}
		if (invalidParameterCount > 0) {
			exceptionWriter.append(" violated the rule function execution requirements.");
			throw new RuleFunctionExecutionError(exceptionWriter.toString());
		}
		return true;
	}

}
