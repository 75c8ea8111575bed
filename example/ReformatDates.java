import com.cyralia.xpress_connect.common.rules.core.BaseRuleFunction;
import com.cyralia.xpress_connect.common.rules.core.DateTimeReformatter;
import com.cyralia.xpress_connect.common.rules.core.RuleFunctionExecutionError;

/**
 * Does the rules engine's part: checks source_format and target_format against the rule definition of
 * DateTimeReformatter.format, then re-renders each value. Arguments: source_format target_format value...
 */
public class ReformatDates {

    public static void main(String[] args) throws Exception {
        String source_format = args.length > 0 ? args[0] : null;
        String target_format = args.length > 1 ? args[1] : null;
        try {
            BaseRuleFunction.validateConfigurationParameters(DateTimeReformatter.RuleDefinition.format,
                    new Object[] {source_format, target_format});
        } catch (RuleFunctionExecutionError e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
        for (int i = 2; i < args.length; i++) {
            System.out.println(args[i] + " -> " + DateTimeReformatter.format(source_format, target_format, args[i]));
        }
    }
}
