package dyk.httplibrary.ApiBaseBean;

/**
 * Success delivers the raw response string; failure delivers only an int code.
 */
public interface IHttpResult {
    /**
     * 请求成功，返回正确的数据
     * @param response
     */
    void onSuccess(String response);

    /**
     * 请求失败。
     * @param code
     */
    void onFailure(int code);
}
