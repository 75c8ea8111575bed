/*
 * Checks DateTimeReformatter.format, which parses a value with one date-time pattern and renders
 * it with another, and the RuleDefinition.format JSON that declares both patterns as parameters
 * for BaseRuleFunction validation.
 */
package com.cyralia.xpress_connect.common.rules.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DateTimeReformatterTest {

    @Test
    void reformatsFromOnePatternIntoAnother() {
        assertEquals("17.12.2026 08:05", DateTimeReformatter.format("yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm", "2026-12-17 08:05"));
        assertEquals("05.01.2027 23:59", DateTimeReformatter.format("yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm", "2027-01-05 23:59"));
    }

    @Test
    void givesNullForAValueThatDoesNotParseOrANullArgument() {
        // Both kinds of failure come back as null instead of an exception, so callers must check
        // the result before using it.
        assertNull(DateTimeReformatter.format("yyyy-MM-dd", "dd.MM.yyyy", "not a date"));
        assertNull(DateTimeReformatter.format("yyyy-MM-dd", null, "2026-12-17"));
    }

    @Test
    void ruleDefinitionRequiresBothFormats() throws Exception {
        assertTrue(BaseRuleFunction.validateConfigurationParameters(DateTimeReformatter.RuleDefinition.format,
                new Object[] {"yyyy-MM-dd", "dd.MM.yyyy"}));
        RuleFunctionExecutionError error = assertThrows(RuleFunctionExecutionError.class,
                () -> BaseRuleFunction.validateConfigurationParameters(DateTimeReformatter.RuleDefinition.format,
                        new Object[] {"yyyy-MM-dd", null}));
        // The second slot of the argument array maps to target_format, so only that name is
        // reported when it alone is null.
        assertEquals("Parameters target_format violated the rule function execution requirements.", error.getMessage());
    }
}
