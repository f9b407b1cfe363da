/*
 * Generic holder for the reply envelope: a status code, a message and a payload of type T. The
 * field names match the JSON keys, which is how Gson's default field mapping binds them.
 */
package dyk.httplibrary.ApiBaseBean;

/**
 * Reply envelope of the app's API: {"Code":…, "Msg":…, "Entity":…}.
 */
public class ApiBaseBean<T> {
    private int Code;
    private String Msg;
    private T Entity;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public T getEntity() {
        return Entity;
    }

    public void setEntity(T entity) {
        Entity = entity;
    }
}
