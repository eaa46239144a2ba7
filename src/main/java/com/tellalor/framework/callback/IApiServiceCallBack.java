package com.tellalor.framework.callback;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 模板方法模式
 */
public interface IApiServiceCallBack {

    /**
     * 显示等待对话框
     */
    void showWaitDialog();

    /**
     * 移除等待对话框
     */
    void disWaitDialog();

    /**
     * 获取原始的请求发起上下文
     */
    Context getContext();

    /**
     * 获取业务层回调
     */
    IBusinessHttpCallBack getBusinessCallBack();

    /**
     * 获取业务层回调
     * @param needClear 防止内存泄漏，传入true
     */
    IBusinessHttpCallBack getBusinessCallBack(boolean needClear);

    /**
     * 关联子类，回调业务层
     */
    void deliverSuccessResponse(Call<String> call, Response<String> response);

    /**
     * 未来由子类实现修改逻辑
     */
    void consumeUnSuccessResponse(Call<String> call, Response<String> response);

    /**
     * 关联子类，回调业务层
     */
    boolean deliverUnSuccessResponse(Call<String> call, Response<String> response);

    /**
     * 关联子类，回调业务层
     */
    void deliverFailure(Call<String> call, Throwable t);

    /**
     * 关联子类，回调业务层
     */
    void deliverComplete(boolean success, Throwable t);
}
