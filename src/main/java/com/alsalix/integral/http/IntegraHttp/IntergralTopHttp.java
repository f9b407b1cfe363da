/*
 * Posts an IntergralTopRequest body to the IntergralTop endpoint and receives an ArrayList of
 * IntergralTopBean entries wrapped in the common ApiBaseBean envelope.
 */
package com.alsalix.integral.http.IntegraHttp;

import com.alsalix.integral.bean.IntergralTopBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.IntergralTopRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IntergralTopHttp {
  @POST("api/Integral/IntergralTop")
  Call<ApiBaseBean<ArrayList<IntergralTopBean>>> IntergralTopGet(@Body IntergralTopRequest request);
}
