/*
 * Declares the backend calls as Retrofit methods. Each returns an Observable that sends its POST
 * when subscribed and emits the reply as a LinkLinkNetInfo. Methods differ in their path and in
 * which fields they put in the request. A null String field is left out of the form, while a null
 * map, key or value in a field map makes the request fail with an IllegalArgumentException. int
 * and long fields are always sent as decimal text.
 */
package com.melravex.communal.library.module.network;

import com.cyritia.yunqi_t.entity.AppInfoQo;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 后台接口. 路径即方法名 (相对 Constants.SERVER_URL), 表单提交, 每个参数一个同名字段,
 * Map 参数按键逐个成为表单字段 (值为列表/对象时以 JSON 文本提交, 见 RetrofitAPIManager).
 * clientKey / accessToken 另由 RetrofitAPIManager 的拦截器加在查询串上.
 * <p>
 * 两个 getDeviceList 用同一路径 "getDeviceList": (clientKey, accessToken) 版本在表单里带这两个字段,
 * 无参版本不带表单, 只靠查询串上的 clientKey / accessToken.
 * infoList 的参数是对象, 以 JSON 请求体提交 (application/json).
 */
public interface LinkLinkApi {

    /*-------------------- 账号 --------------------*/

    @FormUrlEncoded
    @POST("getClientKey")
    Observable<LinkLinkNetInfo> getClientKey(@Field("appId") String appId);

    /** body: account, password */
    @FormUrlEncoded
    @POST("userLogin")
    Observable<LinkLinkNetInfo> userLogin(@Field("clientKey") String clientKey, @FieldMap Map<String, String> body);

    /**
     * Sends clientKey and accessToken in the form. A null accessToken leaves that field out rather
     * than sending an empty value.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<LinkLinkNetInfo> getUserInfo(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * type goes as a plain string field next to the two credential fields.
     */
    @FormUrlEncoded
    @POST("userLogout")
    Observable<LinkLinkNetInfo> userLogout(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                           @Field("type") String type);

    /**
     * Only clientKey and phone are sent in the form, with no accessToken field.
     */
    @FormUrlEncoded
    @POST("registSendSms")
    Observable<LinkLinkNetInfo> registSendSms(@Field("clientKey") String clientKey, @Field("phone") String phone);

    /**
     * Unlike registSendSms, this also sends accessToken in the form.
     */
    @FormUrlEncoded
    @POST("updatePwSendSms")
    Observable<LinkLinkNetInfo> updatePwSendSms(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                @Field("phone") String phone);

    /** body: account, password, smsCode */
    @FormUrlEncoded
    @POST("userRegister")
    Observable<LinkLinkNetInfo> userRegister(@Field("clientKey") String clientKey, @FieldMap Map<String, String> body);

    /** body: account, newPwd, smsCode */
    @FormUrlEncoded
    @POST("userUpdatePw")
    Observable<LinkLinkNetInfo> userUpdatePw(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                             @FieldMap Map<String, String> body);

    /**
     * Values may be non-strings, and each entry still becomes one form field. A null value fails
     * the request rather than being skipped.
     */
    @FormUrlEncoded
    @POST("updateUserInfo")
    Observable<LinkLinkNetInfo> updateUserInfo(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                               @FieldMap Map<String, Object> body);

    /**
     * registrationId and platform travel as two string fields after the credentials.
     */
    @FormUrlEncoded
    @POST("jPushRegister")
    Observable<LinkLinkNetInfo> jPushRegister(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                              @Field("registrationId") String registrationId, @Field("platform") String platform);

    /*-------------------- 车辆 --------------------*/

    @FormUrlEncoded
    @POST("getDeviceList")
    Observable<LinkLinkNetInfo> getDeviceList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    @POST("getDeviceList")
    Observable<LinkLinkNetInfo> getDeviceList();

    /**
     * bylId is sent as given, and a null one is dropped from the form.
     */
    @FormUrlEncoded
    @POST("exchangeDevices")
    Observable<LinkLinkNetInfo> exchangeDevices(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                @Field("bylId") String bylId);

    /**
     * Same three fields as exchangeDevices, under a different path.
     */
    @FormUrlEncoded
    @POST("getBikeInfo")
    Observable<LinkLinkNetInfo> getBikeInfo(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                            @Field("bylId") String bylId);

    /**
     * bind and unbind send identical fields and differ only in their path.
     */
    @FormUrlEncoded
    @POST("bind")
    Observable<LinkLinkNetInfo> bind(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                     @Field("bylId") String bylId);

    @FormUrlEncoded
    @POST("unbind")
    Observable<LinkLinkNetInfo> unbind(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                       @Field("bylId") String bylId);

    /**
     * The form encoding percent-encodes name, so spaces and non-ASCII text survive the trip.
     */
    @FormUrlEncoded
    @POST("updateBikeName")
    Observable<LinkLinkNetInfo> updateBikeName(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                               @Field("bylId") String bylId, @Field("name") String name);

    /**
     * Keyed by imei rather than bylId.
     */
    @FormUrlEncoded
    @POST("queryActivationStatus")
    Observable<LinkLinkNetInfo> queryActivationStatus(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                      @Field("imei") String imei);

    /**
     * Same fields as queryActivationStatus.
     */
    @FormUrlEncoded
    @POST("active")
    Observable<LinkLinkNetInfo> active(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                       @Field("imei") String imei);

    /**
     * Sends only the two credential fields.
     */
    @FormUrlEncoded
    @POST("getBalance")
    Observable<LinkLinkNetInfo> getBalance(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * Sends the credentials plus bylId.
     */
    @FormUrlEncoded
    @POST("getLatestInspection")
    Observable<LinkLinkNetInfo> getLatestInspection(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                    @Field("bylId") String bylId);

    /**
     * Same fields as getLatestInspection, under a different path.
     */
    @FormUrlEncoded
    @POST("inspect")
    Observable<LinkLinkNetInfo> inspect(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                        @Field("bylId") String bylId);

    /**
     * Sends only bylId; no credential fields are part of the form.
     */
    @FormUrlEncoded
    @POST("queryDoc")
    Observable<LinkLinkNetInfo> queryDoc(@Field("bylId") String bylId);

    /**
     * Like queryDoc, the form holds only bylId.
     */
    @FormUrlEncoded
    @POST("queryCardInfo")
    Observable<LinkLinkNetInfo> queryCardInfo(@Field("bylId") String bylId);

    /**
     * Only imei is sent.
     */
    @FormUrlEncoded
    @POST("deviceMatch")
    Observable<LinkLinkNetInfo> deviceMatch(@Field("imei") String imei);

    /**
     * cmdId is a long written as decimal text, so 42 becomes "42". Being primitive, it is never
     * omitted.
     */
    @FormUrlEncoded
    @POST("matchResult")
    Observable<LinkLinkNetInfo> matchResult(@Field("cmdId") long cmdId);

    /*-------------------- 报警/设备设置 --------------------*/

    @FormUrlEncoded
    @POST("getAlarmSound")
    Observable<LinkLinkNetInfo> getAlarmSound(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * Sends the credentials and imei.
     */
    @FormUrlEncoded
    @POST("getDeviceStatus")
    Observable<LinkLinkNetInfo> getDeviceStatus(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                @Field("imei") String imei);

    /**
     * Carries no value field, only the credentials and imei.
     */
    @FormUrlEncoded
    @POST("updateIsAlarm")
    Observable<LinkLinkNetInfo> updateIsAlarm(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                              @Field("imei") String imei);

    /**
     * Sends no imei or other value, only the two credential fields.
     */
    @FormUrlEncoded
    @POST("updateAlarmSound")
    Observable<LinkLinkNetInfo> updateAlarmSound(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * Same field set as updateIsAlarm.
     */
    @FormUrlEncoded
    @POST("updateAutoDefense")
    Observable<LinkLinkNetInfo> updateAutoDefense(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                  @Field("imei") String imei);

    /**
     * Same field set as updateIsAlarm, under its own path.
     */
    @FormUrlEncoded
    @POST("updateSpeedAlarm")
    Observable<LinkLinkNetInfo> updateSpeedAlarm(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                 @Field("imei") String imei);

    /**
     * level is passed as a string, so callers convert numbers themselves.
     */
    @FormUrlEncoded
    @POST("setAlarmSensitivity")
    Observable<LinkLinkNetInfo> setAlarmSensitivity(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                    @Field("imei") String imei, @Field("level") String level);

    /*-------------------- 远程控制 --------------------*/

    @FormUrlEncoded
    @POST("bikeDefence")
    Observable<LinkLinkNetInfo> bikeDefence(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                            @Field("imei") String imei);

    /**
     * Sends the credentials and imei.
     */
    @FormUrlEncoded
    @POST("pushBtnStart")
    Observable<LinkLinkNetInfo> pushBtnStart(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                             @Field("imei") String imei);

    /**
     * cmdId is a String here, unlike matchResult's long. A null cmdId or imei is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("queryCmdStatus")
    Observable<LinkLinkNetInfo> queryCmdStatus(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                               @Field("cmdId") String cmdId, @Field("imei") String imei);

    /**
     * Sends the credentials and imei.
     */
    @FormUrlEncoded
    @POST("bikeHorn")
    Observable<LinkLinkNetInfo> bikeHorn(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                         @Field("imei") String imei);

    /*-------------------- 电子围栏 --------------------*/

    @FormUrlEncoded
    @POST("queryFencingStatus")
    Observable<LinkLinkNetInfo> queryFencingStatus(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                   @Field("imei") String imei);

    /**
     * Same fields as queryFencingStatus.
     */
    @FormUrlEncoded
    @POST("queryFencingInfo")
    Observable<LinkLinkNetInfo> queryFencingInfo(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                 @Field("imei") String imei);

    /**
     * Sends the credentials and imei only.
     */
    @FormUrlEncoded
    @POST("fencingUpdate")
    Observable<LinkLinkNetInfo> fencingUpdate(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                              @Field("imei") String imei);

    /*-------------------- 轨迹/定位 --------------------*/

    /** id: imei 或 bylId (调用处不一) */
    @FormUrlEncoded
    @POST("getBikeLatestGps")
    Observable<LinkLinkNetInfo> getBikeLatestGps(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                 @Field("id") String id);

    /**
     * startMillis is sent as text, so callers pass the number already converted.
     */
    @FormUrlEncoded
    @POST("getBikeGps")
    Observable<LinkLinkNetInfo> getBikeGps(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                           @Field("bylId") String bylId, @Field("startMillis") String startMillis);

    /** q: bylId, pageIndex, pageSize */
    @FormUrlEncoded
    @POST("getBikeTraceList")
    Observable<LinkLinkNetInfo> getBikeTraceList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                 @FieldMap Map<String, Object> q);

    /**
     * Sends the credentials and bylId.
     */
    @FormUrlEncoded
    @POST("clearStat")
    Observable<LinkLinkNetInfo> clearStat(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                          @Field("bylId") String bylId);

    /**
     * Sends clientKey and imei, but no accessToken in the form.
     */
    @FormUrlEncoded
    @POST("startGpsLog")
    Observable<LinkLinkNetInfo> startGpsLog(@Field("clientKey") String clientKey, @Field("imei") String imei);

    /** p: gpsTime, lat, lng, speed, realId */
    @FormUrlEncoded
    @POST("inputGpsLog")
    Observable<LinkLinkNetInfo> inputGpsLog(@FieldMap Map<String, Object> p);

    /** p: mile, time, realId */
    @FormUrlEncoded
    @POST("endGpsLog")
    Observable<LinkLinkNetInfo> endGpsLog(@FieldMap Map<String, Object> p);

    /*-------------------- 保险 --------------------*/

    @FormUrlEncoded
    @POST("queryAllPolicyType")
    Observable<LinkLinkNetInfo> queryAllPolicyType(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * page and pageSize are strings here, unlike the int paging fields of billList.
     */
    @FormUrlEncoded
    @POST("queryPolicyRecord")
    Observable<LinkLinkNetInfo> queryPolicyRecord(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                  @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Credential fields only.
     */
    @FormUrlEncoded
    @POST("queryInfoHolder")
    Observable<LinkLinkNetInfo> queryInfoHolder(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * Credential fields only.
     */
    @FormUrlEncoded
    @POST("queryBylList")
    Observable<LinkLinkNetInfo> queryBylList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /** body: address, holderName, idCode, phone, plcCate, price, purchaseDate, imei, idForeImg, idBackImg, receipt, imgDtos(JSON) */
    @FormUrlEncoded
    @POST("policyCreate")
    Observable<LinkLinkNetInfo> policyCreate(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                             @FieldMap Map<String, Object> body);

    /**
     * Sends the credentials and plcId.
     */
    @FormUrlEncoded
    @POST("queryPolicyInfo")
    Observable<LinkLinkNetInfo> queryPolicyInfo(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                @Field("plcId") String plcId);

    /** body: holderDto(JSON), imgDtos(JSON) */
    @FormUrlEncoded
    @POST("updatePolicyInfo")
    Observable<LinkLinkNetInfo> updatePolicyInfo(@Field("clientKey") String clientKey, @FieldMap Map<String, Object> body);

    /**
     * wxPayForPolicy and aliPayForPolicy send the same fields to different paths.
     */
    @FormUrlEncoded
    @POST("wxPayForPolicy")
    Observable<LinkLinkNetInfo> wxPayForPolicy(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                               @Field("plcId") String plcId);

    /**
     * Same fields as wxPayForPolicy.
     */
    @FormUrlEncoded
    @POST("aliPayForPolicy")
    Observable<LinkLinkNetInfo> aliPayForPolicy(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                @Field("plcId") String plcId);

    /*-------------------- 理赔 --------------------*/

    @FormUrlEncoded
    @POST("queryCompensateInfoDetail")
    Observable<LinkLinkNetInfo> queryCompensateInfoDetail(@Field("clientKey") String clientKey, @Field("plcId") String plcId);

    /**
     * Same fields as queryCompensateInfoDetail, with no accessToken in the form.
     */
    @FormUrlEncoded
    @POST("queryCompensateCreate")
    Observable<LinkLinkNetInfo> queryCompensateCreate(@Field("clientKey") String clientKey, @Field("plcId") String plcId);

    /** body: clmId, locImg, locLat, locLng */
    @FormUrlEncoded
    @POST("queryCompensateLocationCreate")
    Observable<LinkLinkNetInfo> queryCompensateLocationCreate(@Field("clientKey") String clientKey, @FieldMap Map<String, Object> body);

    /** body: almReceipt, almTime, clmId */
    @FormUrlEncoded
    @POST("queryCompensateAlarmCreate")
    Observable<LinkLinkNetInfo> queryCompensateAlarmCreate(@Field("clientKey") String clientKey, @FieldMap Map<String, Object> body);

    /**
     * Sends clientKey and clmId only.
     */
    @FormUrlEncoded
    @POST("queryCompensateCancel")
    Observable<LinkLinkNetInfo> queryCompensateCancel(@Field("clientKey") String clientKey, @Field("clmId") String clmId);

    /*-------------------- 门店/商品 --------------------*/

    /** q: pageIndex, pageSize, storeName, storeLng, storeLat */
    @FormUrlEncoded
    @POST("queryStoreList")
    Observable<LinkLinkNetInfo> queryStoreList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                               @FieldMap Map<String, String> q);

    /**
     * Takes the same map shape as queryStoreList. With Map<String, String>, every value must
     * already be text.
     */
    @FormUrlEncoded
    @POST("queryStoreMapList")
    Observable<LinkLinkNetInfo> queryStoreMapList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                                  @FieldMap Map<String, String> q);

    /**
     * Only storeID is sent.
     */
    @FormUrlEncoded
    @POST("storeInfo")
    Observable<LinkLinkNetInfo> storeInfo(@Field("storeID") String storeID);

    /**
     * pageIndex and pageSize are ints, so they are always present.
     */
    @FormUrlEncoded
    @POST("productInfos")
    Observable<LinkLinkNetInfo> productInfos(@Field("storeID") String storeID, @Field("pageIndex") int pageIndex,
                                             @Field("pageSize") int pageSize);

    /**
     * Only productID is sent.
     */
    @FormUrlEncoded
    @POST("productDetail")
    Observable<LinkLinkNetInfo> productDetail(@Field("productID") String productID);

    /*-------------------- 资讯/消息 --------------------*/

    @FormUrlEncoded
    @POST("infoTitles")
    Observable<LinkLinkNetInfo> infoTitles(@Field("type") int type);

    @POST("infoList")
    Observable<LinkLinkNetInfo> infoList(@Body AppInfoQo qo);

    /** q: pageIndex, pageSize, alarmType */
    @FormUrlEncoded
    @POST("getAlarmList")
    Observable<LinkLinkNetInfo> getAlarmList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                             @FieldMap Map<String, Object> q);

    /**
     * The paging values are strings here, such as "1" and "20", and a null one is omitted.
     */
    @FormUrlEncoded
    @POST("getSystemMessageList")
    Observable<LinkLinkNetInfo> getSystemMessageList(@Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /*-------------------- 投诉/咨询 --------------------*/

    @FormUrlEncoded
    @POST("consultList")
    Observable<LinkLinkNetInfo> consultList(@Field("conKind") String conKind, @Field("pageIndex") int pageIndex,
                                            @Field("pageSize") int pageSize);

    /**
     * Only consultId is sent.
     */
    @FormUrlEncoded
    @POST("consultInfo")
    Observable<LinkLinkNetInfo> consultInfo(@Field("consultId") String consultId);

    /**
     * Only conKind is sent.
     */
    @FormUrlEncoded
    @POST("queryAllConsult")
    Observable<LinkLinkNetInfo> queryAllConsult(@Field("conKind") String conKind);

    /**
     * Same field as queryAllConsult, under a different path.
     */
    @FormUrlEncoded
    @POST("queryAllConsult2")
    Observable<LinkLinkNetInfo> queryAllConsult2(@Field("conKind") String conKind);

    /** body: conKind, conTypeCode, content */
    @FormUrlEncoded
    @POST("consultCommit")
    Observable<LinkLinkNetInfo> consultCommit(@FieldMap Map<String, String> body);

    /*-------------------- 账单/充值 --------------------*/

    @FormUrlEncoded
    @POST("getFeeList")
    Observable<LinkLinkNetInfo> getFeeList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * Sends the credentials and feeId.
     */
    @FormUrlEncoded
    @POST("wxPay")
    Observable<LinkLinkNetInfo> wxPay(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                      @Field("feeId") String feeId);

    /**
     * Same fields as wxPay, under a different path.
     */
    @FormUrlEncoded
    @POST("aliPay")
    Observable<LinkLinkNetInfo> aliPay(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                       @Field("feeId") String feeId);

    /**
     * The int paging values are always sent, for example 1 and 20.
     */
    @FormUrlEncoded
    @POST("billList")
    Observable<LinkLinkNetInfo> billList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                         @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * Same fields as billList, under a different path.
     */
    @FormUrlEncoded
    @POST("rcgList")
    Observable<LinkLinkNetInfo> rcgList(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken,
                                        @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /*-------------------- 地区/职业 --------------------*/

    @FormUrlEncoded
    @POST("queryAllArea")
    Observable<LinkLinkNetInfo> queryAllArea(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * Credential fields only.
     */
    @FormUrlEncoded
    @POST("queryAllVocation")
    Observable<LinkLinkNetInfo> queryAllVocation(@Field("clientKey") String clientKey, @Field("accessToken") String accessToken);

    /**
     * Only parentCode is sent, with no credentials in the form.
     */
    @FormUrlEncoded
    @POST("queryChildAreaByCode")
    Observable<LinkLinkNetInfo> queryChildAreaByCode(@Field("parentCode") String parentCode);
}
