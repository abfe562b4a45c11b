/*
 * Normalises server responses into RxJava streams: the transformers unwrap a response that reports
 * success, turn any other status into an AradException carrying the server's code and message, and
 * run the work on the IO scheduler with delivery on the Android main thread. A status of "-1002"
 * calls onUserLogout before the error is emitted, clearing the stored user, saved session values
 * and push registration. All failures, including network and parse errors, pass through onError so
 * subscribers only ever see AradException.
 */
package com.norrolio.zhuimeng.base;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norrolio.arad.Arad;
import com.norrolio.arad.error.AradException;
import com.norrolio.arad.http.IHttpModel;
import com.norrolio.arad.support.log.KLog;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.util.AppHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHelper {

    /**
     * Shared by every logout; code 0 and 6002 are logged at debug level with the messages shown,
     * any other code at error level.
     */
    private static TagAliasCallback mTagAliasCallback = (code, alias, tags) -> {
        String logs;
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                KLog.d(logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                KLog.d(logs);
                break;
            default:
                logs = "Failed with errorCode = " + code;
                KLog.e("qcxy", logs);
                break;
        }
    };

    /**
     * For responses already mapped to IHttpModel: success emits getResults() alone, anything else
     * becomes an error.
     */
    public static <T> Observable.Transformer<IHttpModel<T>, T> handleResult() {
        // onErrorResumeNext sits after flatMap, so it maps both transport errors from upstream and
        // the AradException built below.
        return tObservable -> tObservable.flatMap(new Func1<IHttpModel<T>, Observable<T>>() {
            @Override
            public Observable<T> call(IHttpModel<T> result) {
                if (result.success()) {
                    return Observable.just(result.getResults());
                }
                // 用户被强制退出
                if (TextUtils.equals(result.getErrorCode(), "-1002")) {
                    // Runs synchronously inside flatMap, so the local session is cleared before
                    // the subscriber receives the error.
                    onUserLogout();
                }

                // Carries the server's error code and message unchanged, and onError passes
                // AradException through as is, so subscribers can branch on the code.
                AradException baseException = new AradException();
                baseException.setError_code(result.getErrorCode());
                baseException.setOriError(result.getMsg());

                return Observable.error(baseException);
            }
        }).onErrorResumeNext(RxHelper.<T>onError())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 网络访问返回 json，进行处理
     */
    public static Observable.Transformer<JsonObject, JsonObject> handleJsonResult() {
        // For raw JSON responses: the status comes from the "succeed" member and the message from
        // "sucinfo".
        return new Observable.Transformer<JsonObject, JsonObject>() {
            @Override
            public Observable<JsonObject> call(Observable<JsonObject> jsonObjectObservable) {
                return jsonObjectObservable.flatMap(new Func1<JsonObject, Observable<JsonObject>>() {
                    @Override
                    public Observable<JsonObject> call(JsonObject jsonObject) {
                        JsonHelper jsonHelper = JsonHelper.from(jsonObject);
                        // A missing "succeed" reads as "" and therefore takes the error path with
                        // an empty error code.
                        String status = jsonHelper.getString("succeed");
                        //返回成功
                        if ("000".equals(status)) {
                            return Observable.just(jsonObject);
                        }
                        // "88" 也按正常结果传递
                        if ("88".equals(status)) {
                            return Observable.just(jsonObject);
                        }

                        // 用户被强制退出
                        if ("-1002".equals(status)) {
                            onUserLogout();
                        }

                        // Every status other than "000" and "88" ends here, with "-1002" also
                        // having triggered logout above.
                        AradException baseException = new AradException();
                        baseException.setError_code(status);
                        baseException.setOriError(jsonHelper.getString("sucinfo"));

                        return Observable.error(baseException);
                    }
                }).onErrorResumeNext(RxHelper.<JsonObject>onError())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Resets the in-memory user only if one is set, blanks the stored token, secret and trip
     * values, resetting distance and coordinates to "0" and "0.0", and flush persists them; push
     * is then stopped if running and the alias and tags are cleared with an empty alias and null
     * tags, reporting through mTagAliasCallback.
     */
    public static void onUserLogout() {
        if (AppHolder.getInstance().user != null) {
            AppHolder.getInstance().user = new User();
        }
        Arad.preferences.putString("userToken", "")
                .putString("userSecret", "")
                .putString("tolDistance", "0")
                .putString("useImei", "")
                .putString("trip_id", "")
                .putString("unlock_lat", "0.0")
                .putString("unlock_lng", "0.0")
                .putString("locked_lat", "0.0")
                .putString("locked_lng", "0.0")
                .flush();
        //停止推送
        if (!JPushInterface.isPushStopped(Arad.app)) {
            JPushInterface.stopPush(Arad.app);
        }
        //清除标签，别名
        JPushInterface.setAliasAndTags(Arad.app, "", null, mTagAliasCallback);

    }

    /**
     * Maps an unknown host to "no network", a socket timeout to "server response timeout", a JSON
     * syntax error to "no backend data detected", and anything else to "unknown error", always
     * re-emitting as an error rather than recovering.
     */
    private static <T> Func1<Throwable, Observable<? extends T>> onError() {
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                throwable.printStackTrace();
                Throwable ex;
                if (throwable instanceof UnknownHostException) {
                    ex = new AradException("当前无网络");
                } else if (throwable instanceof SocketTimeoutException) {
                    ex = new AradException("服务器响应超时");
                } else if (throwable instanceof JsonSyntaxException) {
                    ex = new AradException("未检测到后台数据");
                } else if (throwable instanceof AradException) {
                    // Server-status errors built by the transformers keep their code and message.
                    ex = throwable;
                } else {
                    ex = new AradException("未知错误");
                }
                return Observable.error(ex);
            }
        };
    }
}
