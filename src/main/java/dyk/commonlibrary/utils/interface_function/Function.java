/*
 * Base class that holds a name for its function subclasses.
 */
package dyk.commonlibrary.utils.interface_function;

public class Function {
    public String mFunctionName  = null;
    public Function(String funtionName){
        mFunctionName = funtionName;
    }
}
