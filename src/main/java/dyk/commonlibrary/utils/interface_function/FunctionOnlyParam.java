/*
 * Abstract named callback whose funtion(Param) takes one generic argument and returns nothing.
 */
package dyk.commonlibrary.utils.interface_function;

/**
 * 只有参数，没有返回值的方法
 */
public abstract class FunctionOnlyParam<Param> extends Function {
    public FunctionOnlyParam(String functionName){
        super(functionName);
    }
    public abstract void funtion(Param param);

}
