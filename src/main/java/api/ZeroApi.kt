/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit turns each method
 * into a request against a base URL supplied where the instance is built. Two calling styles
 * coexist. Methods returning an RxJava Observable start the request when subscribed and cancel it
 * when disposed. Suspend methods run inside a coroutine and either return the decoded body or
 * throw. Data goes out as a caller-built RequestBody through @Body or as query parameters through
 * @QueryMap, and a few methods send both. Several paths are declared twice, once in each style, so
 * a change to one endpoint's contract must be mirrored in its twin.
 */
package api

import com.dalsalor.zero.base.BaseModel
import com.dalsalor.zero.bean.account.LogoutAccountBean
import com.dalsalor.zero.bean.base.BaseDataListModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.BasePageModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.buy_account.BuyAccountBean
import com.dalsalor.zero.bean.buy_account.BuyAccountOrderBean
import com.dalsalor.zero.bean.buy_account.BuyAccountOrderDetailBean
import com.dalsalor.zero.bean.buy_account.BuyAccountPayBean
import com.dalsalor.zero.bean.buy_account.BuyAccountPayResultBean
import com.dalsalor.zero.bean.buy_account.BuyAccountRecordBean
import com.dalsalor.zero.bean.buy_account.BuyAccountSectionBean
import com.dalsalor.zero.bean.buy_account.ProtocolBean
import com.dalsalor.zero.bean.card.MoneyCardBean
import com.dalsalor.zero.bean.card.SuperCardListBean
import com.dalsalor.zero.bean.card.UserCardBean
import com.dalsalor.zero.bean.card.ZeroCardListBean
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.bean.category.GameTagBean
import com.dalsalor.zero.bean.coin.ConsumeBean
import com.dalsalor.zero.bean.details.GameCommentBean
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.GameRelateResult
import com.dalsalor.zero.bean.details.GameTopicBean
import com.dalsalor.zero.bean.details.LaunchGiftBean
import com.dalsalor.zero.bean.details.OpenServerBean
import com.dalsalor.zero.bean.details.RelaSubjectBean
import com.dalsalor.zero.bean.details.TopicLikeBean
import com.dalsalor.zero.bean.game.MyGameResult
import com.dalsalor.zero.bean.gift.GetGiftBean
import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zero.bean.gift.GiftDetailBean
import com.dalsalor.zero.bean.gift.MyGiftBean
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zero.bean.global.SpreadChannelBean
import com.dalsalor.zero.bean.im.EnterTeamBean
import com.dalsalor.zero.bean.im.GameTeamMessageBean
import com.dalsalor.zero.bean.im.NoticeBean
import com.dalsalor.zero.bean.im.RecommendGroupBean
import com.dalsalor.zero.bean.im.RedPacketPagBean
import com.dalsalor.zero.bean.im.RedPacketRecordBean
import com.dalsalor.zero.bean.im.RedPacketRecordTotalBean
import com.dalsalor.zero.bean.im.TeamDetailBean
import com.dalsalor.zero.bean.im.ToolBean
import com.dalsalor.zero.bean.init.AppDeviceInitBean
import com.dalsalor.zero.bean.init.GDTChannelBean
import com.dalsalor.zero.bean.login.LoginData
import com.dalsalor.zero.bean.login.RegisterCheckBean
import com.dalsalor.zero.bean.login.VerifyIMGCodeBean
import com.dalsalor.zero.bean.main.CheckVerData
import com.dalsalor.zero.bean.main.InitBean
import com.dalsalor.zero.bean.main.MessageStatusBean
import com.dalsalor.zero.bean.main.PopupAppBean
import com.dalsalor.zero.bean.main.RankListBean
import com.dalsalor.zero.bean.main.RankTagBean
import com.dalsalor.zero.bean.main.RedPacketPopupBean
import com.dalsalor.zero.bean.main.RevenueCenterSettingBean
import com.dalsalor.zero.bean.main.TaskRedPointBean
import com.dalsalor.zero.bean.message.MessageBean
import com.dalsalor.zero.bean.message.MessageDetailBean
import com.dalsalor.zero.bean.message.MessageGroupBean
import com.dalsalor.zero.bean.messagereplay.MessageReplayBean
import com.dalsalor.zero.bean.recharge.RechargeData
import com.dalsalor.zero.bean.recycle.RecycleGameBean
import com.dalsalor.zero.bean.recycle.RecycleGameUserListBean
import com.dalsalor.zero.bean.recycle.RecycleRecordBean
import com.dalsalor.zero.bean.rookie.RookieBean
import com.dalsalor.zero.bean.sdklogin.TokenData
import com.dalsalor.zero.bean.search.SearchBean
import com.dalsalor.zero.bean.skin.SkinBean
import com.dalsalor.zero.bean.splash.ADData
import com.dalsalor.zero.bean.transaction.GameAccountBean
import com.dalsalor.zero.bean.transaction.SaleAccountBean
import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zero.bean.transaction.TransactionBuyBean
import com.dalsalor.zero.bean.transaction.TransactionGameBean
import com.dalsalor.zero.bean.transaction.TransactionListBean
import com.dalsalor.zero.bean.transaction.TransactionOrderBean
import com.dalsalor.zero.bean.transaction.TransactionOrderDetailBean
import com.dalsalor.zero.bean.transaction.TransactionPayBean
import com.dalsalor.zero.bean.transaction.TransactionPayResultBean
import com.dalsalor.zero.bean.transaction.TransactionSellBean
import com.dalsalor.zero.bean.userinfo.CheckBean
import com.dalsalor.zero.bean.userinfo.DemandSwitchBean
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.bean.userinfo.UserExperienceBean
import com.dalsalor.zero.bean.voucher.InvestCard
import com.dalsalor.zero.bean.voucher.OrderStatusBean
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.bean.voucher.VoucherDetailBean
import com.dalsalor.zero.bean.welfare.CheckApplyInfoResult
import com.dalsalor.zero.bean.welfare.CheckOpenServerTimeResult
import com.dalsalor.zero.bean.welfare.CheckPriceResult
import com.dalsalor.zero.bean.welfare.GetAccountResult
import com.dalsalor.zero.bean.welfare.JoinRebateInfoResult
import com.dalsalor.zero.bean.welfare.RebateInfoResult
import com.dalsalor.zero.bean.welfare.RebateListResult
import com.dalsalor.zero.bean.welfare.WelfareListBean
import com.dalsalor.zero.bean.withdraw.CheckPayPasswordBean
import com.dalsalor.zero.bean.withdraw.CheckPayPasswordMSGBean
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawBean
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawRecordBean
import com.dalsalor.zero.bean.withdraw.UpdatePayPasswordBean
import com.dalsalor.zero.bean.withdraw.WithdrawResultBean
import com.dalsalor.zero.main.home.model.NewUserGameWelfareBean
import com.dalsalor.zero.main.home.model.RecomTopResult
import com.dalsalor.zero.main.home.model.RecommendResultBean

import okhttp3.RequestBody
import okhttp3.ResponseBody

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Without this annotation, Kotlin compiles parameter types such as Map<String, Any> to Java with
 * wildcards, as Map<String, ? extends Object>. Retrofit rejects wildcard parameter types when it
 * parses a method and throws IllegalArgumentException before any request is made. Placing the
 * annotation on the interface covers every method, including any added later.
 */
@JvmSuppressWildcards
interface ZeroApi {

    @GET()
    @Streaming
    fun downloadUrl(@Url url: String, @QueryMap map: Map<String, Any>): Observable<ResponseBody>

    /**
     * The body is sent exactly as the caller built it, so its content type and fields are decided
     * outside this interface; the reply is only a BaseModel with no data payload.
     */
    @POST("user/updateappuser")
    fun updateAppUser(@Body requestBody: RequestBody): Observable<BaseModel?>


    /**
     * Mobile, username and one-key login all return the same wrapped LoginData shape, so result
     * handling can be shared between them. The nullable markers only change which null checks
     * Kotlin demands of the caller, not what is requested.
     */
    @POST("user/applogin/mobile/new")
    fun loginWithMobile(@Body requestBody: RequestBody): Observable<BaseDataModel<LoginData?>?>


    /**
     * Registration declares non-null LoginData, unlike the login calls around it, so a caller can
     * read the data without the null checks those need.
     */
    @POST("user/appreg/username/new")
    fun registerWithUsername(@Body requestBody: RequestBody): Observable<BaseDataModel<LoginData>>

    @POST("user/applogin/username/new")
    fun loginWithUsername(@Body requestBody: RequestBody): Observable<BaseDataModel<LoginData?>?>


    //一键登录
    @POST("user/applogin/onekey/new")
    fun loginWithOneKey(@Body requestBody: RequestBody): Observable<BaseDataModel<LoginData?>?>


    /**
     * Returns an InitBean wrapped in BaseDataModel; this and getMemberInfo below are plain POSTs
     * whose whole input is the caller's body.
     */
    @POST("user/init")
    fun initUser(@Body requestBody: RequestBody): Observable<BaseDataModel<InitBean>>


    @POST("user/memberInfo")
    fun getMemberInfo(@Body requestBody: RequestBody): Observable<BaseDataModel<UserData>>


    /**
     * Changing the login password returns BaseDataModel<Any?>, so no typed payload is decoded;
     * callers can act only on the wrapper itself.
     */
    @POST("user/login/password/update")
    fun updateLoginPassword(@Body requestBody: RequestBody): Observable<BaseDataModel<Any?>>

    /**
     * The three pay-password calls are separate endpoints, each with its own result type, so a
     * flow that checks and then updates the pay password issues them as distinct requests in
     * whatever order the caller chooses.
     */
    @POST("user/updatePayPassword")
    fun updatePayPassword(@Body requestBody: RequestBody): Observable<BaseDataModel<UpdatePayPasswordBean>>

    @POST("user/checkPayPassword")
    fun checkPayPassword(@Body requestBody: RequestBody): Observable<BaseDataModel<CheckPayPasswordBean>>

    @POST("user/checkPayPasswordMsg")
    fun checkPayPasswordMsg(@Body requestBody: RequestBody): Observable<BaseDataModel<CheckPayPasswordMSGBean>>

    /**
     * Account binding answers with the same LoginData wrapper as the login calls, so a successful
     * bind can be handled like a login result.
     */
    @POST("user/bdaccount")
    fun bindAccount(@Body requestBody: RequestBody): Observable<BaseDataModel<LoginData?>?>


    /**
     * Sends both a query string and a POST body: map entries go into the URL and requestBody
     * becomes the payload. Although the map type allows null values, Retrofit throws
     * IllegalArgumentException for a null key or value when it builds the request, so callers must
     * leave absent entries out.
     */
    @POST("user/loginout")
    fun logout(@QueryMap map: Map<String, Any?>, @Body requestBody: RequestBody): Observable<BaseModel?>

    //注销账号
    @POST("user/accountlogoff")
    fun logoffAccount(@Body requestBody: RequestBody): Observable<BaseDataModel<LogoutAccountBean>>

    /**
     * The first suspend method here. It returns the decoded body directly, throws HttpException on
     * a non-2xx status and IOException on network failure, and cancelling the calling coroutine
     * cancels the HTTP call.
     */
    @POST("newUser/getNewUserPopup")
    suspend fun loadNewUserPopup(@Body requestBody: RequestBody): BaseDataModel<RookieBean>

    /**
     * Looks up a user id from an accid sent in the body; the reply payload is a bare String inside
     * BaseDataModel.
     */
    @POST("user/accidgetuserid")
    fun getUserIdByAccid(@Body requestBody: RequestBody): Observable<BaseDataModel<String>>


    /**
     * Combines query parameters with a body, like logout. Entries in params must not be null even
     * though the type permits it, because Retrofit rejects null query values at request time.
     */
    @POST("user/getsdklogintoken")
    fun getSdkLoginToken(@QueryMap params: Map<String, Any?>, @Body requestBody: RequestBody): Observable<BaseDataModel<TokenData?>?>

    /**
     * The reply's data is a nullable String, so callers must handle a wrapper that carries no
     * encoded value.
     */
    @POST("user/tokenencode")
    fun encodeToken(@Body requestBody: RequestBody): Observable<BaseDataModel<String?>?>

    /**
     * Channel initialisation sends its data in the body and receives a String payload.
     */
    @POST("user/appInitChannelNew")
    fun initChannel(@Body requestBody: RequestBody): Observable<BaseDataModel<String>>


    /**
     * A GET has no body, so everything the server needs travels in params; each value is sent
     * using its toString form.
     */
    @GET("category/tag/list")
    fun getCategoryTagList(@QueryMap params: Map<String, Any>): Observable<BaseDataListModel<GameTagBean>>

    /**
     * The String?/Any? map type lets callers pass nulls, but Retrofit refuses a null key or value
     * when building the URL and the Observable then emits an error instead of a response.
     */
    @GET("recharge/getTtbConsumerDetailsPage")
    fun getConsumeDetailPage(@QueryMap params: Map<String?, Any?>): Observable<BaseDataModel<PageData<ConsumeBean>>?>


    //全部游戏列表
    @GET("category/tag/gamepage")
    suspend fun loadCategoryTagGamePage(@QueryMap params: Map<String, Any>): BaseDataModel<PageData<CategoryGameBean>>

    //开服表
    @GET("category/startservice/gamepage")
    suspend fun loadStartServiceGamePage(@QueryMap params: Map<String, Any>): BaseDataModel<PageData<CategoryGameBean>>


    //猜你喜欢
    @GET("category/kf/gameRecommend")
    suspend fun loadCategoryGameRecommend(@QueryMap params: Map<String, Any>): BaseDataModel<List<CategoryGameBean>>

    //游戏开测表
    @GET("category/starttest/gamepage")
    fun getStartTestGamePage(@QueryMap params: Map<String?, Any?>): Observable<BaseDataModel<PageData<CategoryGameBean>>?>

    /**
     * Submits real-name authentication as a body. The separate change/nameauth endpoint further
     * down is the one used to modify it, and both reply with a bare BaseModel.
     */
    @POST("user/realnameauth")
    fun submitRealNameAuth(@Body body: RequestBody): Observable<BaseModel?>

    //账号回收
    @POST("recoveryAccount/recoveryAccount")
    fun submitAccountRecovery(@Body body: RequestBody): Observable<BaseDataModel<Any>?>

    //回收价
    @GET("recoveryAccount/getPriceDesc")
    fun getRecoveryPriceDesc(@QueryMap params: Map<String?, Any?>): Observable<BaseDataModel<List<BuyAccountSectionBean>>?>

    //售出规则
    @GET("recoveryAccount/getRuleDesc")
    fun getRecoveryRuleDesc(@QueryMap params: Map<String?, Any?>): Observable<BaseDataModel<List<ProtocolBean>>>

    /**
     * Pages through accounts on sale in the recovery flow. Paging keys, if any, must be supplied
     * by the caller in params because nothing here adds them.
     */
    @GET("recoveryAccount/recoveryAccountSalePage")
    fun getRecoveryAccountSalePage(@QueryMap params: Map<String?, Any?>): Observable<BaseDataModel<PageData<BuyAccountBean>>?>

    /**
     * Redeeming a recovered account is a POST whose reply data is decoded as Any, so no typed
     * result reaches the caller.
     */
    @POST("recoveryAccount/redeemAccount")
    fun redeemRecoveryAccount(@Body body: RequestBody): Observable<BaseDataModel<Any>?>


    //修改个人信息
    @POST("user/change/nameauth")
    fun changeRealNameAuth(@Body body: RequestBody): Observable<BaseModel?>

    /**
     * Retrofit only reads the map, so declaring it MutableMap changes nothing about the request;
     * it only narrows which map types callers can pass.
     */
    @GET("accountSale/getCanSaleGameUser")
    fun getSaleableGameUsers(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataModel<GameAccountBean>>

    //商品名称搜索
    @GET("search/searchgame")
    fun searchGames(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataModel<PageData<SearchBean>>>

    //账号出售
    @POST("accountSale/saleAccount")
    fun saleAccount(@Body body: RequestBody): Observable<BaseDataModel<SaleAccountBean>>


    //查询商品列表
    @GET("accountSale/accountSalePage")
    fun getAccountSalePage(@QueryMap params: MutableMap<String?, Any>): Observable<TransactionListBean?>

    //买家用户
    @GET("accountSale/getBuyUserDesc")
    fun getBuyUserDesc(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataModel<List<String>>>

    //卖家用户
    @GET("accountSale/sellUserDesc")
    fun getSellUserDesc(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataModel<List<ProtocolBean>>>

    //回收平台保证
    @GET("recoveryAccount/getBuyProtocolDesc")
    fun getRecoveryBuyProtocolDesc(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataModel<List<ProtocolBean>>>

    //上架商品
    @GET("accountSale/getCanSaleGame")
    fun getSaleableGames(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataModel<List<TransactionGameBean>>>

    //创建账号购买订单
    @POST("accountSale/accountBuyOrder")
    fun createAccountBuyOrder(@Body body: RequestBody): Observable<BaseDataModel<TransactionOrderBean>>

    //创建回收购买订单
    @POST("recoveryAccount/accountBuyOrder")
    fun createRecoveryBuyOrder(@Body body: RequestBody): Observable<BaseDataModel<BuyAccountOrderBean>>

    //取消订单
    @POST("accountSale/cancelAccountBuyOrder")
    fun cancelAccountBuyOrder(@Body body: RequestBody): Observable<BaseModel?>

    //取消订单
    @POST("recoveryAccount/cancelRecoveryAccountBuy")
    fun cancelRecoveryBuy(@Body body: RequestBody): Observable<BaseModel>

    //获取用户已购买订单列表
    @GET("accountSale/getUserBuyAccountSale")
    fun getUserBoughtAccountSales(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<PageData<TransactionBuyBean>>>

    //获取用户已出售订单列表
    @GET("accountSale/getUserSellAccountSale")
    fun getUserSoldAccountSales(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<PageData<TransactionSellBean>>>

    //获取用户收藏的商品列表
    @GET("accountSale/getCollectAccountSale")
    fun getCollectedAccountSales(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<PageData<TransactionBean>>>

    //收藏、取消收藏
    @POST("accountSale/collectAccountSale")
    fun collectAccountSale(@Body body: RequestBody): Observable<BaseModel?>

    //获取自己发布的账号列表
    @GET("accountSale/gameAccountSalePage")
    fun getGameAccountSalePage(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<PageData<TransactionBean>>>

    /**
     * Returns a page of recovery records; the outer nullable marker only affects Kotlin's view,
     * because RxJava 2 never emits null items.
     */
    @GET("recoveryAccount/recoveryGameUserRecord")
    fun getRecoveryGameUserRecord(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<PageData<RecycleRecordBean>>?>

    //移除商品
    @POST("accountSale/cancelAccountSale")
    fun cancelAccountSale(@Body body: RequestBody): Observable<BaseModel?>


    //   价格修改
    @POST("accountSale/updatePrice")
    fun updateAccountPrice(@Body body: RequestBody): Observable<BaseModel?>

    //支付回收订单
    @POST("recoveryAccount/accountBuyOrderPay")
    fun payRecoveryBuyOrder(@Body body: RequestBody): Observable<BaseDataModel<BuyAccountPayBean>>

    //支付购买订单
    @POST("accountSale/accountBuyOrderPay")
    fun payAccountBuyOrder(@Body body: RequestBody): Observable<BaseDataModel<TransactionPayBean>>

    //获取用户回收页面的列表
    @GET("recoveryAccount/recoveryBuyAccountSalePage")
    fun getRecoveryBuyAccountSalePage(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<PageData<BuyAccountRecordBean>>>

    //获取回收页面的游戏列表
    @GET("recoveryAccount/getRecoveryGame")
    fun getRecoveryGames(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<List<RecycleGameBean>>?>

    //获取回收页面的游戏子账号
    @GET("recoveryAccount/getRecoveryGameUser")
    fun getRecoveryGameUsers(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<RecycleGameUserListBean>?>

    /**
     * Reads the outcome of a recovery purchase order. The accountSale flow has a matching
     * getAccountBuyOrderResult with a different result type, so the two order flows must not share
     * decoders.
     */
    @GET("recoveryAccount/accountBuyOrderResult")
    fun getRecoveryBuyOrderResult(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<BuyAccountPayResultBean>?>

    //购买页面订单详情
    @GET("recoveryAccount/accountBuyOrderDetail")
    fun getRecoveryBuyOrderDetail(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<BuyAccountOrderDetailBean>?>

    //获取消息中心数据
    @GET("message/list")
    fun getMessageGroups(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<MessageGroupBean>?>

    //获取消息中心数据
    @GET("message/get")
    fun getMessageDetail(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<MessageDetailBean>?>

    /**
     * Sent as GET, so every entry of params goes into the query string; the reply decodes as a
     * page of MessageBean items.
     */
    @GET("message/remove")
    fun getRemovedMessageList(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<PageData<MessageBean>>?>

    //订单结果
    @GET("accountSale/accountBuyOrderResult")
    fun getAccountBuyOrderResult(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<TransactionPayResultBean>?>

    //详情页面
    @GET("accountSale/accountBuyOrderDetail")
    fun getAccountBuyOrderDetail(@QueryMap params: MutableMap<String?, Any>): Observable<BaseDataModel<TransactionOrderDetailBean>?>


    //充卡号
    @POST("investcard/getinvestcard")
    suspend fun getInvestCardList(@Body body: RequestBody): BasePageModel<MoneyCardBean>

    //充投资卡
    @POST("investcard/investCardBuy")
    fun buyInvestCard(@Body body: RequestBody): Observable<RechargeData>

    /**
     * Queries the status of an investment-card order by the body given. It is separate from
     * buyInvestCard, which returns RechargeData unwrapped rather than inside BaseDataModel.
     */
    @POST("investcard/investCardOrderStatus")
    fun getInvestCardOrderStatus(@Body body: RequestBody): Observable<BaseDataModel<OrderStatusBean>>

    /**
     * Reads the user's card information through query parameters; unlike most maps here, null
     * values are allowed by the type but still rejected by Retrofit.
     */
    @GET("investcard/getuserinfo")
    fun getUserCardInfo(@QueryMap params: Map<String?, Any?>): Observable<BaseDataModel<UserCardBean>>


    /**
     * Suspend variant returning a wrapped ZeroCardListBean; as with every suspend method, failures
     * surface as thrown exceptions rather than error emissions.
     */
    @GET("investcard/getTtbInvestCard")
    suspend fun loadTtbInvestCardList(@QueryMap params: Map<String, Any>): BaseDataModel<ZeroCardListBean>

    //充卡
    @GET("investcard/getInvestCardVoucher")
    suspend fun loadInvestCardVoucher(@QueryMap params: Map<String, Any>): BaseDataModel<InvestCard>

    /**
     * Same path and result type as the suspend loadInvestCardVoucher above. Both must be kept in
     * step if the endpoint's parameters or payload change.
     */
    @GET("investcard/getInvestCardVoucher")
    fun getInvestCardVoucher(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataModel<InvestCard>>


    //提现
    @POST("hbProfit/withdrawCash")
    fun withdrawCash(@Body body: RequestBody): Observable<BaseDataModel<WithdrawResultBean>>

    /**
     * withdrawCash and withdrawTtb share WithdrawResultBean, so their replies can be handled
     * alike. withdrawProfit below uses ProfitWithdrawBean and needs its own handling.
     */
    @POST("hbProfit/withdrawTtb")
    fun withdrawTtb(@Body body: RequestBody): Observable<BaseDataModel<WithdrawResultBean>>

    @POST("hbProfit/profitWithdraw")
    fun withdrawProfit(@Body body: RequestBody): Observable<BaseDataModel<ProfitWithdrawBean>>


    //记录
    @POST("hbProfit/profitWaterRecordPage")
    fun getProfitWaterRecordPage(@Body body: RequestBody): Observable<BaseDataModel<PageData<ProfitWithdrawRecordBean>>>


    //发送验证码
    @POST("sms/applogin/getcode")
    fun sendLoginSmsCode(@Body body: RequestBody): Observable<BaseModel?>

    /**
     * Query parameters and a body are both sent; the voice-code call below takes the same pair of
     * inputs on a different path.
     */
    @POST("sms/app/getcode")
    fun sendSmsCode(@QueryMap map: MutableMap<String, Any>, @Body body: RequestBody): Observable<BaseModel?>

    @POST("sms/app/sendVoiceVerifyCode")
    fun sendVoiceVerifyCode(@QueryMap map: MutableMap<String, Any>, @Body body: RequestBody): Observable<BaseModel?>

    //图形验证码校验
    @POST("captcha/verify")
    fun verifyImageCode(@QueryMap map: MutableMap<String, Any>, @Body body: RequestBody): Observable<VerifyIMGCodeBean>


    /**
     * The body is passed through unchanged, so a multipart upload must be assembled by the caller
     * as a MultipartBody. The reply is a list of strings wrapped in BaseDataListModel, which the
     * v2 path below also returns.
     */
    @POST("upload/images")
    fun uploadImages(@Body body: RequestBody): Observable<BaseDataListModel<String>>

    @POST("upload/imagesv2")
    fun uploadImagesV2(@Body body: RequestBody): Observable<BaseDataListModel<String>>

    /**
     * Retrofit splits each string at the first colon into a header name and value and adds all
     * three only to this request. These names are not timeouts to OkHttp itself, so they change
     * timing only where the client's interceptors read them.
     */
    @Headers("CONNECT_TIMEOUT:60000", "READ_TIMEOUT:60000", "WRITE_TIMEOUT:60000")
    @POST("upload/uploadCommentVideo")
    fun uploadCommentVideo(@Body body: RequestBody): Observable<BaseDataListModel<String>?>

    /**
     * The SMS check decodes straight into CheckBean, not into the BaseDataModel wrapper used by
     * the neighbouring registration and binding calls.
     */
    @POST("user/sms/check")
    fun checkSmsCode(@Body body: RequestBody): Observable<CheckBean>

    @POST("user/regCheck")
    fun checkRegister(@Body body: RequestBody): Observable<BaseDataModel<RegisterCheckBean>>

    /**
     * Binding a mobile number returns BaseDataModel<Any?>, so success is judged from the wrapper
     * alone.
     */
    @POST("user/mobile/bind")
    fun bindMobile(@Body requestBody: RequestBody): Observable<BaseDataModel<Any?>>


    /**
     * The suspend voucher list decodes into a MutableList so callers can edit the result in place;
     * the Observable getVoucherList below uses a different path.
     */
    @GET("voucher/getmyvoucher2")
    suspend fun getMyVoucherList(@QueryMap params: Map<String, Any>): BaseDataModel<MutableList<VoucherBase>>

    /**
     * The my-voucher detail and the general voucher detail are separate paths returning the same
     * VoucherDetailBean, so one screen can render either.
     */
    @GET("voucher/getmyvoucherdetail")
    fun getMyVoucherDetail(@QueryMap params: Map<String, Any?>): Observable<BaseDataModel<VoucherDetailBean>>

    @GET("voucher/qvoucherlist")
    fun getVoucherList(@QueryMap params: Map<String, Any?>): Observable<BaseDataModel<MutableList<VoucherBase>>>

    @GET("voucher/getvoucherdetail")
    fun getVoucherDetail(@QueryMap params: Map<String, Any?>): Observable<BaseDataModel<VoucherDetailBean>>

    /**
     * receiveVoucher and loadVoucherReceive post to the same path. One returns a BaseModel through
     * RxJava, the other a BaseDataModel<Any> from a coroutine, so a change to the request body
     * affects both callers.
     */
    @POST("voucher/getvoucher/new")
    fun receiveVoucher(@Body body: RequestBody): Observable<BaseModel?>

    @POST("voucher/getvoucher/new")
    suspend fun loadVoucherReceive(@Body body: RequestBody): BaseDataModel<Any>

    /**
     * Version check posts device or app data in the body and decodes CheckVerData from the
     * wrapper.
     */
    @POST("version/check")
    fun checkVersion(@Body body: RequestBody): Observable<BaseDataModel<CheckVerData>>


    /**
     * The member info reply is decoded as Any?, leaving any interpretation of the payload to the
     * caller.
     */
    @GET("members/qyuserinfo2")
    fun getMemberUserInfo(@QueryMap params: Map<String, Any?>): Observable<BaseDataModel<Any?>?>


    /**
     * Suspend twin of getGameDetail further down, sharing its path and GameInfoResult type. Its
     * map forbids nulls at compile time, while the twin's permits them but still fails on them at
     * runtime.
     */
    @GET("game/getGameDetail")
    suspend fun loadGameDetail(@QueryMap params: Map<String, Any>): BaseDataModel<GameInfoResult>


    /**
     * OpenServerBean is decoded directly from the response, without the BaseDataModel wrapper.
     */
    @GET("gamedetail/getnewopenserverlist")
    fun getNewOpenServerList(@QueryMap params: Map<String, Any?>): Observable<OpenServerBean>

    @GET("investcard/gameLimit")
    fun getInvestCardGameLimit(@QueryMap params: Map<String, Any?>): Observable<BaseDataModel<List<String>>>


    /**
     * The splash reply is wrapped and nullable; the ? markers only shape Kotlin's null checks.
     */
    @GET("screen/getscreen")
    fun getSplashScreen(@QueryMap params: Map<String, Any?>): Observable<BaseDataModel<ADData>?>

    /**
     * Both ranking calls decode unwrapped beans, so they do not share the wrapper handling used by
     * most endpoints.
     */
    @GET("rankinglist/tag/list")
    fun getRankingTagList(@QueryMap params: Map<String, Any?>): Observable<RankTagBean>

    @GET("rankinglist/tag/gamepage")
    fun getRankingGamePage(@QueryMap params: Map<String, Any?>): Observable<RankListBean>


    /**
     * Same path as the suspend loadDemandSwitch below, with identical result types. Only the
     * calling style and the nullability of map values differ.
     */
    @GET("user/demandSwitch")
    fun getDemandSwitch(@QueryMap params: Map<String, Any?>): Observable<BaseDataModel<DemandSwitchBean>>

    @GET("user/demandSwitch")
    suspend fun loadDemandSwitch(@QueryMap params: Map<String, Any>): BaseDataModel<DemandSwitchBean>


    //查询游戏列表
    @GET("gamesort/mygamelist")
    fun getMyGameList(@QueryMap params: Map<String, Any?>): Observable<BasePageModel<MyGameResult>>

    //首页
    @POST("home/getTemplates")
    fun getHomeTemplates(@Body body: RequestBody): Observable<RecomTopResult?>

    /**
     * The card page uses BasePageModel, while getHomeTemplates above and getHomePageData below
     * both decode RecomTopResult, so the home screen mixes two reply shapes.
     */
    @POST("home/gethomecardpage")
    fun getHomeCardPage(@Body body: RequestBody): Observable<BasePageModel<RecommendResultBean>>

    //修改密码
    @POST("user/password/update")
    fun updatePassword(@QueryMap map: Map<String?, Any?>, @Body body: RequestBody): Observable<BaseModel?>


    //游戏内账号
    @GET("voucher/getGameUserIdsBeforeGetVoucher")
    suspend fun loadGameUserIdsBeforeVoucher(@QueryMap params: Map<String, Any>): BaseDataModel<List<SubAccountReceiveBean>>

    // 获取游戏账号列表
    @GET("user/getGameUsers")
    fun getGameUsers(@QueryMap params: Map<String, Any?>): Observable<BaseDataListModel<GetAccountResult>?>


    //获取热门搜索
    @GET("search/hotgame")
    fun getHotSearchGames(@QueryMap params: Map<String, Any?>): Observable<BasePageModel<SearchBean>?>

    //上报搜索点击事件
    @POST("search/reportclickevent")
    fun reportSearchClick(@Body body: RequestBody): Observable<BaseModel?>

    /**
     * The gift list is a POST carrying its filters in the body, unlike the GET-based gift lists
     * further down.
     */
    @POST("gift/list")
    fun getGiftList(@Body body: RequestBody): Observable<BaseDataModel<List<GiftBean>>>

    /**
     * Gift claiming and gift detail both decode their own bean types without BaseDataModel.
     */
    @POST("gift/getGift/new")
    fun getGift(@Body body: RequestBody): Observable<GetGiftBean>

    // 获取激活码接口
    @POST("gift/getgiftdetail")
    fun getGiftDetail(@Body body: RequestBody): Observable<GiftDetailBean>

    /**
     * Paged through query parameters; as a suspend method it throws on HTTP or network failure
     * instead of emitting an error.
     */
    @GET("gift/getgiftlist")
    suspend fun loadMyGiftList(@QueryMap params: Map<String, Any>): BaseDataModel<PageData<MyGiftBean>>

    //我的礼包 游戏子账号
    @GET("gift/getGiftGameUserList")
    suspend fun loadGiftGameUserList(@QueryMap params: Map<String, Any>): BaseDataModel<List<SubAccountReceiveBean>>

    /**
     * The spread-channel lookup and the Android variant below are separate suspend calls with
     * different result beans.
     */
    @GET("user/getSpreadChannel")
    suspend fun loadSpreadChannel(@QueryMap params: Map<String, Any>): BaseDataModel<SpreadChannelBean>

    @POST("share/addShareRecord")
    fun addShareRecord(@Body body: RequestBody): Observable<BaseModel?>

    @GET("user/initAndroidSpreadChannel")
    suspend fun loadAndroidSpreadChannel(@QueryMap params: Map<String, Any>): BaseDataModel<GDTChannelBean>

    /**
     * Device initialisation posts the request body and decodes AppDeviceInitBean from the wrapper.
     */
    @POST("appdevice/init")
    fun initAppDevice(@Body requestBody: RequestBody): Observable<BaseDataModel<AppDeviceInitBean>>

    /**
     * The wrapped LaunchGiftBean is nullable, so a successful reply may still carry no gift.
     */
    @POST("gift/getGiftByGuestId")
    fun getGiftByGuestId(@Body requestBody: RequestBody): Observable<BaseDataModel<LaunchGiftBean?>>

    //上报游戏下载失败
    @POST("gamedownload/error/msg")
    fun reportDownloadError(@Body body: RequestBody): Observable<BaseModel?>

    //保存游戏下载记录
    @POST("gamedownload/savegamedownrecord")
    fun saveGameDownloadRecord(@Body body: RequestBody): Observable<BaseModel?>

    /**评论相关*/
    @GET("comment/getCommentPage")
    fun getCommentPage(@QueryMap params: Map<String?, Any?>): Observable<BaseDataModel<GameCommentBean>>

    //获取一级评论相关消息
    @GET("comment/getCommentDetail")
    fun getCommentDetail(@QueryMap params: Map<String?, Any?>): Observable<BaseDataModel<MessageReplayBean>>

    /**
     * addComment and deleteComment declare a non-null BaseModel, while updateComment allows null;
     * this affects only the caller's Kotlin types.
     */
    @POST("comment/addComment")
    fun addComment(@Body body: RequestBody): Observable<BaseModel>

    @POST("comment/updateComment")
    fun updateComment(@Body body: RequestBody): Observable<BaseModel?>

    //删除评价
    @POST("comment/deleteComment")
    fun deleteComment(@Body body: RequestBody): Observable<BaseModel>

    /**
     * Liking a comment returns a TopicLikeBean, the same type praiseSubject below returns for
     * subjects.
     */
    @POST("comment/addPraise")
    fun addCommentPraise(@Body body: RequestBody): Observable<BaseDataModel<TopicLikeBean>>

    // 找相关的专题挖一挖
    @GET("subjectfront/queryrelasubject")
    fun getRelatedSubjects(@QueryMap params: Map<String?, Any?>): Observable<BaseDataListModel<RelaSubjectBean>>

    /**
     * A GET, so the map's entries go into the query string; null keys or values make Retrofit fail
     * the call before it is sent.
     */
    @GET("subjectfront/praise")
    fun praiseSubject(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<TopicLikeBean>?>

    //获取专题内容接口
    @GET("subjectfront/newgetappsubjectrelbyid")
    fun getSubjectDetail(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<GameTopicBean>>

    /**
     * New-user game welfare is a POST whose filters come from the body.
     */
    @POST("zeroBornAct/newUserGameWelfare")
    fun getNewUserGameWelfare(@Body body: RequestBody): Observable<BaseDataModel<NewUserGameWelfareBean>>

    @POST("imOperation/reportUser")
    fun reportIMUser(@Body body: RequestBody): Observable<BaseModel?>

    /**
     * Event reporting is a suspend GET, so the event data must fit into query parameters; the
     * reply payload is decoded as Any.
     */
    @GET("activity/reportevent")
    suspend fun reportActivityEvent(@QueryMap params: Map<String, Any>): BaseDataModel<Any>

    /**
     * Entering a team room returns a list of EnterTeamBean. The room calls that follow read
     * detail, tools, recommendations, news and notices through GET query maps.
     */
    @POST("yunXinImApp/enterRoom")
    fun enterTeamRoom(@Body body: RequestBody): Observable<BaseDataModel<List<EnterTeamBean>>>

    @GET("yunXinImApp/getRoomDetail")
    fun getTeamRoomDetail(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<TeamDetailBean>>

    @GET("yunXinImApp/getShortcutBarList")
    fun getShortcutBarList(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<List<ToolBean>?>>

    /**
     * The recommended-room list allows null at three levels: wrapper, list and element. Callers
     * need all three checks before using an item.
     */
    @GET("yunXinImApp/getRecommendRoom")
    fun getRecommendRooms(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<List<RecommendGroupBean?>?>?>

    /**
     * This path sits under yunXinIm rather than yunXinImApp like its neighbours, so it may be
     * served differently; keep the prefix exact.
     */
    @POST("yunXinIm/launchSubject")
    fun launchSubject(@Body body: RequestBody): Observable<BaseDataModel<Any?>>

    /**
     * The red-packet page and red-packet details both decode RedPacketPagBean. One type therefore
     * serves both the pre-send page and the details view.
     */
    @GET("yunXinImApp/imHbPage")
    fun getRedPacketPage(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<RedPacketPagBean?>>

    @GET("yunXinImApp/getRoomNewsList")
    fun getRoomNewsList(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<List<GameTeamMessageBean>>>

    /**
     * Sending and receiving a red packet are POSTs whose reply data is Any?; the sender learns
     * only what the wrapper reports.
     */
    @POST("yunXinImApp/sendImHb")
    fun sendRedPacket(@Body body: RequestBody): Observable<BaseDataModel<Any?>?>


    @GET("yunXinImApp/imHbDetails")
    fun getRedPacketDetails(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<RedPacketPagBean?>?>


    @POST("yunXinImApp/receiveImHb")
    fun receiveRedPacket(@Body body: RequestBody): Observable<BaseDataModel<Any?>>

    /**
     * The record page and the record total are separate GETs taking the same kind of map, so a
     * screen showing both issues two requests.
     */
    @GET("yunXinImApp/imHbRecordPage")
    fun getRedPacketRecordPage(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<PageData<RedPacketRecordBean>?>?>

    @GET("yunXinImApp/imHbRecordTtb")
    fun getRedPacketRecordTotal(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<RedPacketRecordTotalBean?>?>


    /**
     * 获取小红点
     */
    @GET("message/redpoint")
    fun getMessageRedPoint(@QueryMap map: Map<String?, Any?>): Observable<MessageStatusBean?>

    /**
     * 获取会员等级
     */
    @POST("gradeExperience/getMemberGrade")
    suspend fun getMemberGrade(@QueryMap map: Map<String, Any>): BaseDataModel<UserExperienceBean>


    /**
     * Navigation-bar settings come back as RevenueCenterSettingBean through a suspend GET.
     */
    @GET("user/appNavigationBar")
    suspend fun loadAppNavigationBar(@QueryMap map: Map<String, Any>): BaseDataModel<RevenueCenterSettingBean>


    /**
     * Rx twin of loadGameDetail; keep both declarations in step.
     */
    @GET("game/getGameDetail")
    fun getGameDetail(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<GameInfoResult>>

    /**
     * An absolute URL in the annotation replaces the base URL entirely. With any base URL, the
     * request goes to this host and path, and only the query parameters are added.
     */
    @GET("https://api.welfare.example/api/activity/applyDetail")
    fun getRebateApplyDetail(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<JoinRebateInfoResult?>?>

    @GET("https://api.welfare.example/api/activity/judge")
    fun judgeWelfareApply(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<CheckApplyInfoResult?>?>

    //查询返利申请列表
    @POST("https://api.welfare.example/api/activity/userApplyPage")
    suspend fun loadUserApplyPage(@QueryMap params: Map<String, Any>): BaseDataModel<PageData<RebateListResult>>

    @POST("https://api.welfare.example/api/activity/checkOpenserverTime")
    fun checkOpenServerTime(@QueryMap map: Map<String?, Any?>): Observable<CheckOpenServerTimeResult?>

    @GET("https://api.welfare.example/api/activity/validateAmount")
    fun validateAmount(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<CheckPriceResult?>?>

    /**
     * A re-application is requested by GET with parameters in the query string; the reply is a
     * plain BaseModel.
     */
    @GET("https://api.welfare.example/api/activity/applyAgain")
    fun applyAgain(@QueryMap map: Map<String?, Any?>): Observable<BaseModel?>

    @GET("https://api.welfare.example/api/activity/checkWelfareMsg")
    fun getWelfareMessage(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<RebateInfoResult?>?>

    /**
     * Choosing an award is the only call to this absolute host that sends a request body.
     */
    @POST("https://api.welfare.example/api/activity/choiceAward")
    fun choiceAward(@Body body: RequestBody): Observable<BaseModel?>

    @GET("https://api.welfare.example/api/activity/activityWelfareNewLingKeList")
    suspend fun loadWelfareList(@QueryMap params: Map<String, Any>): BaseDataModel<List<WelfareListBean>>

    /**
     * Decodes the same RecomTopResult as getHomeTemplates, so a change to that type affects both
     * home calls.
     */
    @POST("home/gethomepagedata")
    fun getHomePageData(@Body body: RequestBody): Observable<RecomTopResult?>

    @POST("spread/reportsdkevent")
    fun reportSdkEvent(@Body body: RequestBody): Observable<BaseModel?>

    /**
     * Skin lookup uses a non-null map, so null values are excluded already at compile time.
     */
    @GET("appThemeSkin/getSkin")
    fun getSkin(@QueryMap map: Map<String, Any>): Observable<BaseDataModel<SkinBean>>

    //获取发布通知聊天历史记录
    @GET("yunXinImApp/getRoomNoticeList")
    fun getRoomNoticeList(@QueryMap map: Map<String?, Any?>): Observable<BaseDataModel<PageData<NoticeBean>>>


    /**
     * The application reply's data is decoded as an Int.
     */
    @POST("https://api.welfare.example/api/activity/applyWelfare")
    fun applyWelfare(@Body body: RequestBody): Observable<BaseDataModel<Int>>


    /**
     * The buff popup, red-packet popup and task red-point lookups are independent GETs with their
     * own beans, so a screen needing all three must issue three requests.
     */
    @GET("buffpopup/getbuffpopupapp")
    fun getBuffPopupApp(@QueryMap map: MutableMap<String?, Any?>): Observable<BaseDataModel<PopupAppBean>>

    @GET("popup/getRedPacketPopup")
    fun getRedPacketPopup(@QueryMap map: MutableMap<String?, Any?>): Observable<BaseDataModel<RedPacketPopupBean>>

    @GET("task/userRedPoint")
    fun getTaskRedPoint(@QueryMap map: MutableMap<String?, Any?>): Observable<BaseDataModel<TaskRedPointBean>>

    /**
     * Batch gift and batch voucher claims are suspend POSTs with the same reply type, so one
     * result handler fits both.
     */
    @POST("gift/batchGetGift")
    suspend fun batchGetGift(@Body body: RequestBody): BaseDataModel<Any>

    @POST("voucher/batchGetAppVoucher")
    suspend fun batchGetVoucher(@Body body: RequestBody): BaseDataModel<Any>

    /**
     * A leading slash resolves against the host root and drops the base URL's path. With a base
     * URL ending in /x/appapi/, this goes to /appapi/search/hotgame, while the relative
     * search/hotgame above goes to /x/appapi/search/hotgame. The two hot-search calls also decode
     * different types.
     */
    @GET("/appapi/search/hotgame")
    suspend fun loadHotSearchGames(@QueryMap map: Map<String, Any>): BaseDataModel<PageData<GameRelateResult>>

    /**
     * Both online-switch calls post a body and decode their data as Any, differing only in path.
     */
    @POST("game/onlineGame")
    fun setGameOnline(@Body body: RequestBody): Observable<BaseDataModel<Any>>

    @POST("game/internalTestOnlineGame")
    fun setInternalTestOnlineGame(@Body body: RequestBody): Observable<BaseDataModel<Any>>

    /**===================投资卡================== */
    //充超级投资卡列表
    @GET("investcard/getSuperInvestCardList")
    suspend fun loadSuperInvestCardList(@QueryMap map: Map<String, Any>): BaseDataModel<SuperCardListBean>
}
