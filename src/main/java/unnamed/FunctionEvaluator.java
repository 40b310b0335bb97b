/*
 * Resolves evaluables for an expression evaluator. A FunctionCall is handed to the handler
 * registered under its name, or to the default handler if no name matches; any other evaluable is
 * returned unchanged. The constructor registers seven handlers, and each of them claims the codes
 * of its own functions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FunctionEvaluator {

  /**
   * A code claimed by two handlers maps to whichever handler registered last.
   */
  public final Map<String, FunctionHandler> handlers = new HashMap<>();
  public final DefaultFunctionHandler defaultHandler = new DefaultFunctionHandler();

  public FunctionEvaluator() {
    register(new FirstFunctionHandler());
    register(new SecondFunctionHandler());
    register(new ThirdFunctionHandler());
    register(new FourthFunctionHandler());
    register(new FifthFunctionHandler());
    register(new SixthFunctionHandler());
    register(new SeventhFunctionHandler());
  }

  // Handlers are keyed by the decimal string of each function's code.
  public final void register(FunctionHandler handler) {
    for (FunctionDescriptor function : handler.functions) {
      // A function with code 12, for example, is stored under the key "12".
      String key = Integer.valueOf(function.code).toString();
      handlers.put(key, handler);
    }
  }

  public final Evaluable resolve(EvaluationContext context, Evaluable evaluable) {
    ParcelReader.checkNotNull(context);
    if (evaluable instanceof FunctionCall) {
      FunctionCall function = (FunctionCall) evaluable;
      ArrayList<Evaluable> parameters = function.parameters;
      String functionName = function.name;
      FunctionHandler handler;
      // The call's name is looked up directly, so it finds a handler only when it equals one of
      // those decimal keys.
      if (handlers.containsKey(functionName)) {
        handler = handlers.get(functionName);
      } else {
        handler = defaultHandler;
      }
      return handler.evaluate(functionName, context, parameters);
    }

    return evaluable;
  }
}
