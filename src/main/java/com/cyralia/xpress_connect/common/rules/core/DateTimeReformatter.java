/*
 * Re-renders a date/time string from one SimpleDateFormat pattern into another. Its JSON
 * definition declares both patterns as required string parameters, in the same order as the
 * method's arguments, so the base class validation can pair supplied values by position.
 */
package com.cyralia.xpress_connect.common.rules.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeReformatter extends BaseRuleFunction {


    /**
     * This nested class hides the base class's RuleDefinition inside this subclass. It holds the
     * definition text that the base class parsing methods read.
     */
    public static final class RuleDefinition {
        public static final String format = "{\"function_signature\": {"
                + "\"function_name\": \"format\","
                + "\"function_description\": \"Re-renders a date/time value from source_format into target_format.\","
                + "\"return_type\": \"string\","
                + "\"function_configuration_params\": ["
                + "{\"param_name\": \"source_format\", \"description\": \"SimpleDateFormat pattern of the value\","
                + " \"param_type\": \"string\", \"required_indicator\": true},"
                + "{\"param_name\": \"target_format\", \"description\": \"SimpleDateFormat pattern of the result\","
                + " \"param_type\": \"string\", \"required_indicator\": true}]}}";
    }

    /**
     * Returns null if any argument is null or the value cannot be parsed. Parsing starts at the
     * beginning of the string and may ignore trailing text. An invalid pattern throws
     * IllegalArgumentException from the SimpleDateFormat constructor. Each call builds new
     * formatters, so no formatter is shared between calls.
     */
    public static String format(String source_format, String target_format, String sourceFieldRef) {
        if (source_format == null || target_format == null || sourceFieldRef == null) return null;
        SimpleDateFormat sourceDateFormat = new SimpleDateFormat(source_format);
        try {
            Date sourceDate = sourceDateFormat.parse(sourceFieldRef);
            SimpleDateFormat targetDateFormat = new SimpleDateFormat(target_format);
            return targetDateFormat.format(sourceDate);
        } catch (ParseException pe) {
            return null;
        }
    }
}
