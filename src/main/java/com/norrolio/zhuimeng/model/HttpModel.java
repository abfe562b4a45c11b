/*
 * Gson target for the server envelope. success compares succeed with "000", so a missing code
 * counts as failure, and getErrorCode returns that same code.
 */
package com.norrolio.zhuimeng.model;

import com.norrolio.arad.http.IHttpModel;

/**
 * 服务器返回的外层结构 {"succeed": "000", "sucinfo": "...", "data": ...}，"000" 为成功
 */
public class HttpModel<T> implements IHttpModel<T> {

    private String succeed;
    private String sucinfo;
    private T data;

    @Override
    public boolean success() {
        return "000".equals(succeed);
    }

    @Override
    public T getResults() {
        return data;
    }

    @Override
    public String getErrorCode() {
        return succeed;
    }

    @Override
    public String getMsg() {
        return sucinfo;
    }
}
