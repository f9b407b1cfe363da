/*
 * Abstract named callback whose funtion() takes no argument and returns nothing.
 */
package dyk.commonlibrary.utils.interface_function;

/**
 * 无参数无返回值方法
 */
public abstract class FunctionNoParamNoResult extends Function {
    public FunctionNoParamNoResult(String functionName){
        super(functionName);
    };
    public abstract void funtion();

}
