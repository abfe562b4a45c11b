/*
 * Common shape of a server reply: success flag, payload, error code and message.
 */
package com.norrolio.arad.http;

public interface IHttpModel<T> {

    boolean success();

    T getResults();

    String getErrorCode();

    String getMsg();
}
