package com.cyralia.xpress_connect.common.rules.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeReformatter extends BaseRuleFunction {


    public static final class RuleDefinition {
        public static final String format = "";
    }

    /**
     * Re-renders sourceFieldRef from source_format into target_format. Returns null for any null
     * argument or unparseable input. Formatters are created per call because SimpleDateFormat is
     * not thread-safe.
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
