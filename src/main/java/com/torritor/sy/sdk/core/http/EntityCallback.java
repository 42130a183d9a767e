/*
 * Turns Retrofit's two-part Callback into a single hook that receives only the body. Non-2xx
 * responses become an HttpException, and any exception thrown from onResponse(body) goes to
 * onFailure, which by default only logs it with the request URL.
 */
package com.torritor.sy.sdk.core.http;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Description: 成功的返回交给 onResponse(body)；HTTP 错误或 onResponse 抛出的异常交给 onFailure
 */
public abstract class EntityCallback<T> implements Callback<T> {

    public abstract void onResponse(T body) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            // A successful response can still carry a null body, and it reaches onResponse(body)
            // unchanged.
            onResponse(response.body());
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("sy-http", "onFailure: " + call.request().url(), t);
    }
}
