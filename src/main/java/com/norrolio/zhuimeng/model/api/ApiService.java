/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to a path resolved
 * against the base URL of the Retrofit instance that builds the implementation, and returns an
 * RxJava Observable of HttpModel wrapping the payload type. POST methods marked @FormUrlEncoded
 * send their @Field arguments as a form body. GET methods send their @Query arguments in the URL,
 * or nothing at all. With the RxJava call adapter, no request is made until the returned
 * Observable is subscribed. Paged lists take page and pagesize as strings and come back as
 * PageModel, except messages, which return UserMessageList.
 */
package com.norrolio.zhuimeng.model.api;

import com.norrolio.zhuimeng.model.HttpModel;
import com.norrolio.zhuimeng.model.PageModel;
import com.norrolio.zhuimeng.model.bean.Bike;
import com.norrolio.zhuimeng.model.bean.BikeLoke;
import com.norrolio.zhuimeng.model.bean.ConfigInfo;
import com.norrolio.zhuimeng.model.bean.CreditFu;
import com.norrolio.zhuimeng.model.bean.GuanGao;
import com.norrolio.zhuimeng.model.bean.MobileCode;
import com.norrolio.zhuimeng.model.bean.MoneyDetails;
import com.norrolio.zhuimeng.model.bean.OtherQuestion;
import com.norrolio.zhuimeng.model.bean.OtherQuestionContent;
import com.norrolio.zhuimeng.model.bean.Pay;
import com.norrolio.zhuimeng.model.bean.PayDepositSet;
import com.norrolio.zhuimeng.model.bean.PostTrip;
import com.norrolio.zhuimeng.model.bean.ReserveBike;
import com.norrolio.zhuimeng.model.bean.School;
import com.norrolio.zhuimeng.model.bean.Share;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.model.bean.UserCredit;
import com.norrolio.zhuimeng.model.bean.UserCreditHistory;
import com.norrolio.zhuimeng.model.bean.UserDiscount;
import com.norrolio.zhuimeng.model.bean.UserMessageList;
import com.norrolio.zhuimeng.model.bean.UserNotLoginHelp;
import com.norrolio.zhuimeng.model.bean.UserReserve;
import com.norrolio.zhuimeng.model.bean.UserTrip;
import com.norrolio.zhuimeng.model.bean.UserTripData;
import com.norrolio.zhuimeng.model.bean.UserUse;
import com.norrolio.zhuimeng.model.bean.UsuallyAddress;
import com.norrolio.zhuimeng.model.bean.Version;
import com.norrolio.zhuimeng.model.bean.Web;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    //验证码
    @FormUrlEncoded
    @POST("verify/mobileCode")
    Observable<HttpModel<MobileCode>> sendSMSCode(@Field("mobile")String mobile);
    //登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpModel<User>> registerNLogin(@Field("mobile")String mobile,@Field("guid")String guid,@Field("code")String code);
    //扫码开锁
    @FormUrlEncoded
    @POST("device/unlock")
    Observable<HttpModel<Object>> scanUnlock(@Field("imei")String imei);
    //用户信息
    @FormUrlEncoded
    @POST("user/info")
    Observable<HttpModel<User>> userInfo(@Field("accessToken")String accessToken,@Field("accessSecret")String accessSecret);
    //更新用户昵称
    @FormUrlEncoded
    @POST("user/edit")
    Observable<HttpModel<User>> userNickname(@Field("unickname")String unickname);
    //上传头像

    @FormUrlEncoded
    @POST("user/avatar")
    Observable<HttpModel<Map<String,String>>> userHead(@Field("pic")String pic);
    //校区
    @GET("misc/school_list")
    Observable<HttpModel<List<School>>> schoolList();
    //学生认证
    @FormUrlEncoded
    @POST("user/vschool")
    Observable<HttpModel<Object>> realSchool(@Field("school_id")String school_id, @Field("school_idcard")String school_idcard, @Field("hold_card")String hold_card, @Field("cards") String cards);
    //实名认证
    @FormUrlEncoded
    @POST("user/vtruename")
    Observable<HttpModel<Object>>realName(@Field("truename")String truename,@Field("idcard")String idcard);
    //用户常用地址
    @FormUrlEncoded
    @POST("user/addressList")
    Observable<HttpModel<List<UsuallyAddress>>>usuallyAddress(@Field("a")String a);
    //更新用户常用地址
    @FormUrlEncoded
    @POST("user/address")
    Observable<HttpModel<Object>>updateAddress(@Field("id")String id,@Field("lat")String lat,@Field("lng")String lng,@Field("address")String address,@Field("address_ext")String address_ext,@Field("state")String state);
    //充值

    @FormUrlEncoded
    @POST("charge/pay")
    Observable<HttpModel<Pay>> chargeMoney(@Field("amount")String amount,@Field("payment")String payment);
    //查看流水

    @FormUrlEncoded
    @POST("charge/logs")
    Observable<HttpModel<PageModel<MoneyDetails>>>moneyDetail(@Field("page")String page,@Field("pagesize")String pagesize);
    //押金设置
    @FormUrlEncoded
    @POST("deposit/info")
    Observable<HttpModel<PayDepositSet>>payDepositSet(@Field("a")String a);
    //缴纳押金

    @FormUrlEncoded
    @POST("deposit/order")
    Observable<HttpModel<Pay>>payDeposit(@Field("payment")String payment);
    //申请退押金
    @FormUrlEncoded
    @POST("deposit/refund")
    Observable<HttpModel<Object>>applyRefund(@Field("a")String a);
    //用户是否正在使用的单车

    @FormUrlEncoded
    @POST("user/currentTrip")
    Observable<HttpModel<UserUse>>userUse(@Field("imei")String imei);
    //获取单车锁信息

    @GET("device/queryStatic")
    Observable<HttpModel<BikeLoke>>lock(@Query("imei")String imei, @Query("accessToken")String accessToken, @Query("accessSecret")String accessSecret);
    //开车开始，和结束

    @FormUrlEncoded
    @POST("user/settrip")
    Observable<HttpModel<PostTrip>>postTrip(@Field("id")String id,@Field("unlock_addre")String unlock_addre,@Field("locked_addre")String locked_addre);
    //单车列表

    @GET("device/carlist2")
    Observable<HttpModel<List<Bike>>>bikeList(@Query("Lon")String Lon, @Query("Lat")String Lat);

    //反馈意见
    @FormUrlEncoded
    @POST("misc/feedback")
    Observable<HttpModel<Object>>reportError(@Field("imei")String imei,@Field("type")int type,@Field("pic")String pic,@Field("checkbox_val")String checkbox_val,@Field("content")String content);

//历史行程

    @FormUrlEncoded
    @POST("user/trip")
    Observable<HttpModel<PageModel<UserTrip>>>userTrip(@Field("page")String page,@Field("pagesize")String pagesize);

//行程详情
    @FormUrlEncoded
    @POST("user/getDetailTripData")
    Observable<HttpModel<UserTripData>>getTripData(@Field("id")String id);

//常见问题

    @GET("misc/help")
    Observable<HttpModel<List<UserNotLoginHelp>>>notUserMainHelp();

    //开锁帮助
    @GET("misc/unlock_help")
    Observable<HttpModel<List<UserNotLoginHelp>>>notUserCenterList();
    //其他问题
    @GET("misc/helpOtherCategory")
    Observable<HttpModel<List<OtherQuestion>>>otherQuestionList();
    //其他问题详细列表
    @FormUrlEncoded
    @POST("misc/helpOtherList")
    Observable<HttpModel<List<OtherQuestionContent>>>otherQuestionContent(@Field("id")String id);
    //网页信息

    @GET("misc/webpage")
    Observable<HttpModel<Web>>web();
    //预约单车
    @FormUrlEncoded
    @POST("reserve/add")
    Observable<HttpModel<ReserveBike>>reserveBike(@Field("imei")String imei);

    //取消预约单车

    @FormUrlEncoded
    @POST("reserve/clear")
    Observable<HttpModel<Object>>reserveCancle(@Field("id")String id);

    //退出登录
    @FormUrlEncoded
    @POST("user/logout")
    Observable<HttpModel<Object>>logout(@Field("a")String a);

//绑定优免

    @FormUrlEncoded
    @POST("promo/bind")
    Observable<HttpModel<UserDiscount>>getDiscount(@Field("number_id")String number_id);
//分享

    @GET("misc/share")
    Observable<HttpModel<Share>>share();

    //获取配置信息
    @GET("config/info")
    Observable<HttpModel<ConfigInfo>>configInfo();

    //获取当前版本信息
    @GET("config/version")
    Observable<HttpModel<Version>>checkVersion();

    //优免查询

    @FormUrlEncoded
    @POST("promo/lists")
    Observable<HttpModel<List<UserDiscount>>>userDiscount(@Field("a")String a);

    //保存行程信息

    @FormUrlEncoded
    @POST("user/consume")
    Observable<HttpModel<Object>>userConsume(@Field("id")String id,@Field("juli")String juli,@Field("paitan")String paitan,@Field("haoneng")String haoneng);
    //用户信用查询

    @FormUrlEncoded
    @POST("user/lastMonthScore")
    Observable<HttpModel<UserCredit>>userCredit(@Field("a")String a);

    //用户信用明细
    @FormUrlEncoded
    @POST("user/scoreLog")
    Observable<HttpModel<List<UserCreditHistory>>>userCreditHistory(@Field("a")String a);

    //信用负面记录
    @FormUrlEncoded
    @POST("user/negativeRecord")
    Observable<HttpModel<PageModel<CreditFu>>>userCreditFu(@Field("page")String page,@Field("pagesize")String pagesize);

    //查看消息
    @FormUrlEncoded
    @POST("user/message")
    Observable<HttpModel<UserMessageList>>userMessage(@Field("page")String page, @Field("pagesize")String pagesize);

//查看预约

    @FormUrlEncoded
    @POST("reserve/my")
    Observable<HttpModel<UserReserve>>userReserve(@Field("a")String a);

//获取广告

    @GET("misc/adv_index")
    Observable<HttpModel<GuanGao>>getGuan();

}
