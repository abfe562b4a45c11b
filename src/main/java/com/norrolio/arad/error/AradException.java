/*
 * Runtime exception with an optional server error code. getMessage prefers the text from
 * setOriError over the constructor's message.
 */
package com.norrolio.arad.error;

/**
 * 请求错误：服务器的错误码和信息，或网络错误的说明
 */
public class AradException extends RuntimeException {

    private String error_code;
    private String oriError;

    public AradException() {
    }

    public AradException(String message) {
        super(message);
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setOriError(String oriError) {
        this.oriError = oriError;
    }

    @Override
    public String getMessage() {
        // With oriError unset, it returns the constructor's message, or null for the no-argument
        // constructor.
        return oriError != null ? oriError : super.getMessage();
    }
}
