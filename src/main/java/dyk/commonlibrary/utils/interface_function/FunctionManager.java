package dyk.commonlibrary.utils.interface_function;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of named callbacks (Function subclasses) that other screens invoke by name.
 */
public class FunctionManager {
    private static final FunctionManager INSTANCE = new FunctionManager();
    private final Map<String, FunctionNoParamNoResult> noneFunctions = new HashMap<>();
    private final Map<String, FunctionOnlyParam> paramFunctions = new HashMap<>();

    public static FunctionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the function under its name; a later one with the same name replaces it.
     */
    public synchronized FunctionManager addFunction(Function function) {
        if (function instanceof FunctionNoParamNoResult) {
            noneFunctions.put(function.mFunctionName, (FunctionNoParamNoResult) function);
        } else if (function instanceof FunctionOnlyParam) {
            paramFunctions.put(function.mFunctionName, (FunctionOnlyParam) function);
        }
        return this;
    }

    /**
     * Runs the no-argument function of that name, if one is registered.
     */
    public void invokeNoneFunc(String name) {
        FunctionNoParamNoResult f;
        synchronized (this) {
            f = noneFunctions.get(name);
        }
        if (f != null) f.funtion();
    }

    /**
     * Runs the one-argument function of that name with param, if one is registered.
     */
    @SuppressWarnings("unchecked")
    public <P> void invokeOnlyPramFunc(String name, P param) {
        FunctionOnlyParam<P> f;
        synchronized (this) {
            f = paramFunctions.get(name);
        }
        if (f != null) f.funtion(param);
    }
}
