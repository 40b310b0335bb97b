/*
 * Evaluates the three logical operators registered in the constructor. The operator's ordinal
 * picks a branch, and arguments are evaluated lazily through the RequestBuilder.
 */
package unnamed;

import java.util.List;

public final class LogicalOperatorEvaluator extends OperatorHandler {
    public LogicalOperatorEvaluator() {
        supportedOperators.add(Operator.AND);
        supportedOperators.add(Operator.NOT);
        supportedOperators.add(Operator.OR);
    }

    @Override // unnamed.OperatorHandler
    public final JsValue apply(String str, RequestBuilder requestBuilder, List<JsValue> list) {
        Operator operator = EvaluationUtils.parseOperator(str);
        Operator firstOperator = Operator.ADD;
        int ordinal = operator.ordinal();
        // Ordinal 1 falls through to the two-argument branch at the end, which returns the first
        // value when it is falsy and otherwise evaluates and returns the second.
        if (ordinal != 1) {
            if (ordinal == 47) {
                // Ordinal 47 takes one argument and returns its truthiness negated as a
                // BooleanValue.
                EvaluationUtils.checkArgumentCount("zzV", 1, list);
                return new BooleanValue(!requestBuilder.evaluate(list.get(0)).toBoolean());
            } else if (ordinal != 50) {
                super.rejectOperator(str);
                throw null;
            } else {
                // Ordinal 50 returns the first value when it is truthy and evaluates the second
                // only when it is not.
                EvaluationUtils.checkArgumentCount("zzY", 2, list);
                JsValue first = requestBuilder.evaluate(list.get(0));
                return first.toBoolean() ? first : requestBuilder.evaluate(list.get(1));
            }
        }
        EvaluationUtils.checkArgumentCount("zzb", 2, list);
        JsValue first = requestBuilder.evaluate(list.get(0));
        return first.toBoolean() ? requestBuilder.evaluate(list.get(1)) : first;
    }
}
