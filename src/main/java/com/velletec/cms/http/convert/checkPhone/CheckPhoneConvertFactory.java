/*
 * Gives Retrofit a CheckPhoneResponseConvert for any response type whose first type argument is
 * CheckPhoneResponseBean, so phone-check replies get their own parsing. For any other type it
 * returns null, so Retrofit asks the factories registered after it.
 */
package com.velletec.cms.http.convert.checkPhone;

import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory that parses ApiBaseBean<CheckPhoneResponseBean> replies with
 * CheckPhoneResponseConvert.
 */
public class CheckPhoneConvertFactory extends Converter.Factory {
    public static CheckPhoneConvertFactory create() {
        return new CheckPhoneConvertFactory();
    }

    /**
     * Other reply types are left to the next factory (Gson).
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the first type argument is compared, so ApiBaseBean<CheckPhoneResponseBean>
        // matches, and so would any other generic type with that same first argument.
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == CheckPhoneResponseBean.class) {
            return new CheckPhoneResponseConvert();
        }
        return null;
    }
}
