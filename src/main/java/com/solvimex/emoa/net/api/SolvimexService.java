/*
 * Declares the Retrofit endpoints the app calls on the OA server, covering login, contacts and
 * groups, work lists, clock-in, SMS and password codes, and file transfer. Every method but one
 * returns an RxJava 1 Observable, so no request is sent until the caller subscribes. Paths are
 * relative to the Retrofit base URL unless a method takes @Url or names an absolute URL. Each
 * argument travels as a query string, form field, body or multipart part, as its annotation says,
 * and the configured converters turn bodies and results into the declared types.
 */
package com.solvimex.emoa.net.api;

import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.ListResponse;
import com.solvimex.emoa.data.entity.Routes;
import com.solvimex.emoa.data.vo.AddressResponse;
import com.solvimex.emoa.data.vo.ApplyNumberResponse;
import com.solvimex.emoa.data.vo.ClockRuleResponse;
import com.solvimex.emoa.data.vo.ContactOrgResponse;
import com.solvimex.emoa.data.vo.ContactUserResponse;
import com.solvimex.emoa.data.vo.CrownListResponse;
import com.solvimex.emoa.data.vo.DocumentResponse;
import com.solvimex.emoa.data.vo.ImageInfo;
import com.solvimex.emoa.data.vo.RsaPublicKeyResponse;
import com.solvimex.emoa.data.vo.SMSResponse;
import com.solvimex.emoa.data.vo.SearchField;
import com.solvimex.emoa.data.vo.UpdateLoadResponse;
import com.solvimex.emoa.data.vo.VerifyCodeInfo;
import com.solvimex.emoa.data.vo.VersionInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface SolvimexService {

    /**
     * Username, kaptcha and the encrypt flag travel in the query string, and only the password
     * goes in the form body; encrypt is written as true or false.
     */
    @FormUrlEncoded
    @POST("formLogin")
    Observable<HttpResult<String>> login(@Query(value = "username") String account,
                                         @Field(value = "password") String password, @Query(value = "kaptcha") String kaptcha,
                                         @Query(value = "encrypt") boolean encrypt);

    /**
     * Four methods post a raw string body to this same servlet path. They differ only in the
     * result the converter must build: a plain string, a result map, or Routes.
     */
    @POST("servlet/OaService.servlet?Action=")
    Observable<String> getStringData(@Body String xml);

    @POST("servlet/OaService.servlet?Action=")
    Observable<HttpResult<Map<String, Object>>> getXmlData(@Body String xml);

    /**
     * Returns a Call rather than an Observable, so the caller runs it itself with execute or
     * enqueue.
     */
    @POST("servlet/OaService.servlet?Action=")
    Call<String> getStringData2(@Body String xml);

    @POST("servlet/OaService.servlet?Action=")
    Observable<Routes> getJsonData(@Body String xml);

    @GET("base/organMgr/findAllOrganByOrgCode")
    Observable<HttpResult<ContactOrgResponse>> findAllOrganByOrgCode(@Query("orgCode") String orgCode);

    /**
     * Sent as a form; pageNum and pageSize are written as decimal text, and the bracketed field
     * names post keys of a search map, for example searchMap[ownerAccount]=value.
     */
    @FormUrlEncoded
    @POST("hygl/myMeeting/listdata")
    Observable<HttpResult<DocumentResponse>> getMeetingData(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,
                                                            @Field("order") String order, @Field("ordername") String ordername, @Field("orderBy") String orderBy,
                                                            @Field("urlsearch") String urlsearch, @Field("searchMap[ownerAccount]") String ownerAccount,
                                                            @Field("searchMap[returnReceipt]") String returnReceipt);

    @GET("ecoa/linkmanVo/findLinkManByOrgId")
    Observable<HttpResult<ContactUserResponse>> findLinkManByOrgId(@Query("descend") boolean descend,
                                                                   @Query("orgId") String orgId, @Query("keyword") String keyword);

    /**
     * A list query parameter is repeated once per element, so accounts a and b give
     * personSetupIds=a&personSetupIds=b.
     */
    @GET("base/organMgr/findLinkManByOrgIdAndPersonSetupIds")
    Observable<HttpResult<ContactUserResponse>> findLinkManByOrgIdAndAccounts(@Query("personSetupIds") List<String> accounts,
                                                                              @Query("orgId") String orgId);

    @GET
    Observable<CrownListResponse> findCrowdList(@Url String url);

    /**
     * Posts to a caller-supplied address with action, userID and crowdName in the query string and
     * no declared body.
     */
    @POST
    Observable<CrownListResponse> saveOrRemoveCrowd(@Url String url, @Query("action") String action,
                                                    @Query("userID") String userID, @Query("crowdName") String crowdName);


    @GET
    Observable<HttpResult> scanLogin(@Url String url);

    /**
     * Paging and ordering go in the query string even though the call is a POST.
     */
    @POST("workflow/wfTaskItem/listdata")
    Observable<HttpResult<DocumentResponse>> getlistData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                         @Query("order") String order, @Query("listpageViewUrl") String listpageViewUrl);

    /**
     * The search criteria list is serialized as the request body by the configured converter, and
     * orderBy names the sort field. The next three methods follow the same shape against other
     * paths.
     */
    @POST("mpp/h5app/querydata")
    Observable<HttpResult<ListResponse<AppInfo>>> queryAppList(@Query("orderBy") String creatTime, @Body List<SearchField> searchFields);

    @POST("mpp/version/querydata")
    Observable<HttpResult<ListResponse<VersionInfo>>> queryVersionList(@Query("orderBy") String creatTime, @Body List<SearchField> searchFields);

    @POST("mpp/image/querydata")
    Observable<HttpResult<ListResponse<ImageInfo>>> queryImageList(@Query("orderBy") String creatTime, @Body List<SearchField> searchFields);

    @POST("base/organMgr/querydata")
    Observable<HttpResult<ContactOrgResponse>> queryContactData(@Query("orderBy") String creatTime, @Body List<SearchField> searchFields);


    @POST("ecoa/kqglRuleTime/getDakaBc")
    Observable<HttpResult<ClockRuleResponse>> getDakaBc(@Query("occurredDate") String occurredDate,
                                                        @Query("orgCode") String orgCode, @Query("workId") String workId);

    @GET("login/sendSmsDynamicPassword")
    Observable<HttpResult<SMSResponse>> sendSMS(@Query("mobile") String mobile, @Query("orgCode") String orgCode);

    /**
     * Every clock-in detail, including location, photo path and the up or down flag, is a query
     * parameter, and a null argument is left out of the URL.
     */
    @POST("ecoa/kqglRecordDetail/clockIn")
    Observable<HttpResult> clockIn(@Query("bcId") String bcId, @Query("gpsXy") String gpsXy,
                                   @Query("isOutwork") String isOutwork, @Query("memo") String memo, @Query("openTakePictures") String openTakePictures,
                        @Query("operateTime") String operateTime, @Query("picturesPath") String picturesPath, @Query("unitAddress") String unitAddress,
                        @Query("upOrDown") String upOrDown);

    @POST("ecoa/HomePage/getMytodoNumByModule")
    Observable<HttpResult<ApplyNumberResponse>> getMytodoNumByModule(@Query("queryCode") String queryCode);


    /**
     * The absolute URL in the annotation bypasses the base URL, so this request goes to an outside
     * geocoding host and carries its own key parameter.
     */
    @GET("http://api.map.baidu.com/geocoder")
    Observable<HttpResult<AddressResponse>> getAddress(@Query("output") String output,
                        @Query("location") String location, @Query("key") String key);

    /**
     * Streaming hands back the body without buffering it, so large files can be written as they
     * arrive. A Range value such as bytes=1024- asks the server to resume from that offset, and a
     * null range sends no header.
     */
    @Streaming
    @POST("servlet/OaService.servlet?Action=")
    @Headers("Content-type: application/x-www-form-urlencoded")
    Observable<ResponseBody> downloadFile(@Body String body, @Header("Range") String range);


    /**
     * Each metadata value is its own named multipart part, and the file part carries its own name
     * and filename headers.
     */
    @Multipart
    @POST("servlet/uploadMailMessageFile")
    Observable<String> uploadFile(@Part("account") RequestBody username, @Part("appcode") RequestBody appcode,
                                  @Part("mailMessageID") RequestBody mailMessageID, @Part("filesName") RequestBody filesName,
                                  @Part("filesMd5") RequestBody filesMd5, @Part MultipartBody.Part file);

    /**
     * Downloads from a caller-given address, naming the data field, record id and name field in
     * the query string.
     */
    @GET
    @Streaming()
    Observable<ResponseBody> downloadFileFromNet(@Url String url, @Query("dataField") String dataField,
                                                 @Query("id") String id, @Query("nameField") String nameField);

    @GET
    @Streaming()
    Observable<ResponseBody> downloadFileToOpenFire(@Url String url);

    @Multipart
    @POST
    Observable<UpdateLoadResponse> upLoadFileToOpenFire(@Url String url, @Part MultipartBody.Part file);

    /**
     * Uses PUT rather than POST and sends the same three identifiers as downloadFileFromNet, this
     * time as multipart parts beside the file.
     */
    @Multipart
    @PUT
    Observable<HttpResult> upLoadFileToService(@Url String url, @Part("dataField") RequestBody dataField, @Part("id") RequestBody id, @Part("nameField") RequestBody nameField, @Part MultipartBody.Part file);

    @GET("login/getRsaPublicKey")
    Observable<HttpResult<RsaPublicKeyResponse>> getRsaPublicKey();

    @POST("userpwd/sendVerifyCode")
    Observable<HttpResult<VerifyCodeInfo>> sendVerifyCode(@Query("account")String account, @Query("receiveType") String receiveType);

    /**
     * The account goes in the query string, while the new password and the verification code are
     * form fields.
     */
    @FormUrlEncoded
    @POST("userpwd/modifyPassword")
    Observable<HttpResult<VerifyCodeInfo>> modifyPassword(@Query("account")String account,
                                                          @Field("newPw") String newPw, @Field("verifyCode") String verifyCode);
}
