package com.velletec.cms.http.convert.sync;

import com.velletec.cms.bean.SyncDataBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory that parses ApiBaseBean<SyncDataBean> replies for one user with
 * SyncDataResponseConvert.
 */
public class SyncDataConvertFactory extends Converter.Factory {
    private final String userId;

    private SyncDataConvertFactory(String userId) {
        this.userId = userId;
    }

    public static SyncDataConvertFactory create(String userId) {
        return new SyncDataConvertFactory(userId);
    }

    /**
     * Other reply types are left to the next factory (Gson).
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == SyncDataBean.class) {
            return new SyncDataResponseConvert(userId);
        }
        return null;
    }
}
