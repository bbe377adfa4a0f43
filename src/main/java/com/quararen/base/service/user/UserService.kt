/*
 * Declares the app's HTTP calls for accounts, profiles, social relations, gifts, nobles, youth
 * mode and sign-in as a Retrofit interface of suspend functions, so each call runs inside a
 * coroutine and returns the decoded body as its declared type. Every argument is a String, so
 * numeric codes such as a login type, a page number or a rank travel as text, for example page "1"
 * or rank "4". Most calls post form fields and carry @AutoApi. Four functions share the
 * chat2002/login path and differ only in which fields they send. No function depends on another's
 * state or on call order, apart from whatever the server requires.
 */
package com.quararen.base.service.user

import com.quararen.base.been.BaseBean
import com.quararen.base.been.BuyNobleBean
import com.quararen.base.been.ChatLevelBean
import com.quararen.base.been.ConversationBean
import com.quararen.base.been.FollowBean
import com.quararen.base.been.FriendsBean
import com.quararen.base.been.FrozenDiamondsBean
import com.quararen.base.been.GiftHistoryBean
import com.quararen.base.been.GiftWallBean
import com.quararen.base.been.HomepageBean
import com.quararen.base.been.HotPartyBean
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.IdentifyInfoBean
import com.quararen.base.been.IsBlackBean
import com.quararen.base.been.LoginModel
import com.quararen.base.been.LoveBean
import com.quararen.base.been.MessageBean
import com.quararen.base.been.NewUserGiftPack
import com.quararen.base.been.NobleBean
import com.quararen.base.been.OwnAdressBean
import com.quararen.base.been.PerfectBean
import com.quararen.base.been.PreviewBean
import com.quararen.base.been.SignatureBean
import com.quararen.base.been.SmsOverseas
import com.quararen.base.been.UserHomePageBean
import com.quararen.base.been.UserInfo
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache
import com.galmeto.base.bean.LevelModel
import com.galmeto.base.bean.MineTitleModel

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface UserService {

    /**
     * 兼容性登录接口（手机dialog 登录+手机号验证和三方登录+用户名验证）
     * @param type 登录方式 1 为快捷登录 3 为三方登录
     * @param face 三方头像
     * @param openId 三方openid
     * @param unionId 三方unionid
     * @param gender 性别
     * @param nickname 用户昵称
     */
    @FormUrlEncoded
    @POST("chat2002/login")
    @AutoApi
    suspend fun loginWithProfile(
        @Field("type") type: String,
        @Field("username") username: String,
        @Field("pwd") pwd: String,
        @Field("verify_code") verifyCode: String,
        @Field("face") face: String,
        @Field("openid") openId: String,
        @Field("unionid") unionId: String,
        @Field("gender") gender: String,
        @Field("nickname") nickname: String,
        @Field("only") uuid: String
    ): LoginModel

    /**
     * 个人身份认证做提交
     * @param name 用户名
     * @param cardId 卡号
     * @param cellphone 手机号
     * @param code 验证码
     * @param cid cid
     * @param idimg1  图片1
     * @param idimg2  图片2
     *
     */
    @FormUrlEncoded
    @POST("welfare2005/user_authentication")
    @AutoApi
    suspend fun submitIdentityAuthentication(
        @Field("name") name: String,
        @Field("cardId") cardId: String,
        @Field("cellphone") cellphone: String,
        @Field("code") code: String,
        @Field("cid") cid: String,
        @Field("idimg1") idimg1: String,
        @Field("idimg2") idimg2: String
    ): CommonParseModel<BaseBean>

    /**
     * 编辑资料接口
     * @param nickname 昵称
     * @param gender 性别 1 男 2女
     * @param birth 生日
     * @param city 城市
     * @param signature 签名
     * @param face 头像
     */
    @FormUrlEncoded
    @POST("welfare2005/edit_info")
    @AutoApi
    suspend fun editUserInfo(
        @Field("nickname") nickname: String,
        @Field("gender") gender: String,
        @Field("birth") birth: String,
        @Field("city") city: String,
        @Field("signature") signature: String,
        @Field("face") face: String
    ): BaseBean


    /**
     * 完善资料接口
     * @param nickname 昵称
     * @param gender 性别 1 男 2女
     * @param birth 生日
     * @param face 头像
     * @param user_code 用户编码
     */
    @FormUrlEncoded
    @POST("chat2002/new_edit_info")
    @AutoApi
    suspend fun editPerfectInfo(
        @Field("nickname") nickname: String,
        @Field("gender") gender: String,
        @Field("birth") birth: String,
        @Field("user_code") user_code: String,
        @Field("face") face: String
    ): PerfectBean


    /**
     * 获取国际化验证码
     * @param cellphone 手机号
     * @param type 验证码类型
     * @param areaCode  手机号前缀
     * @param uid 用户id
     */
    @FormUrlEncoded
    @POST("live/sendSmsOverseas")
    @AutoApi
    suspend fun sendOverseasSms(
        @Field("cellphone") cellphone: String,
        @Field("type") type: String,
        @Field("areaCode") areaCode: String,
        @Field("uid") uid: String
    ): CommonParseModel<SmsOverseas>

    /**
     * 佩戴气泡等
     * type: 1 是气泡    11是麦上气泡    2是进场座驾
     *id=7  操作id 操作id 7清除<br></br>
     *Operate: 1 佩戴    -1 取消
     * @param type 气泡类型
     * @param id 气泡id
     * @param operate 操作
     */
    @FormUrlEncoded
    @POST("chat2002/use_dress")
    @AutoApi
    suspend fun useDress(
        @Field("type") type: String,
        @Field("id") id: String,
        @Field("operate") operation: String
    ): BaseBean

    /**
     * 设置IM信息
     * @param userId 用户id
     * @param token  token
     */
    @FormUrlEncoded
    @POST("make2010/set_im_info")
    @AutoApi
    suspend fun setImInfo(
        @Field("user_id") userId: String,
        @Field("token") token: String
    ): ConversationBean

    /**
     * 获取个人信息
     *
     * @param pkg 货币类型 android  Android:android Ios: ios
     */
    @FormUrlEncoded
    @POST("draw2009/own_info")
    @AutoApi
    suspend fun fetchOwnInfo(@Field("pkg") pkg: String): UserInfo

    /**
     * 获取首页信息
     */
    @GET("room2010/home_info")
    @AutoApi
    suspend fun fetchHomeInfo(): HotPartyBean

    /**
     * 兼容性登录接口（手机dialog 登录+手机号验证和三方登录+用户名验证）
     * @param type 登录方式 1 为快捷登录 3 为三方登录
     * @param face 三方头像
     * @param openId 三方openid
     * @param unionId 三方unionid
     * @param gender 性别
     * @param nickname 用户昵称
     */
    @FormUrlEncoded
    @POST("chat2002/login")
    @AutoApi
    suspend fun loginWithThirdParty(
        @Field("type") type: String,
        @Field("face") face: String,
        @Field("openid") openId: String,
        @Field("unionid") unionId: String,
        @Field("gender") gender: String,
        @Field("nickname") nickname: String
    ): LoginModel

    /**
     * 更改密码
     * @param pwd 密码
     * @param verifyCode 验证码
     * @param newPwd 新密码
     * @param repeatPwd 重复新密码
     */
    @FormUrlEncoded
    @POST("welfare2005/change_pwd")
    @AutoApi
    suspend fun changePassword(
        @Field("pwd") pwd: String,
        @Field("verify_code") verifyCode: String,
        @Field("new_pwd") newPwd: String,
        @Field("repeat_pwd") repeatPwd: String
    ): BaseBean

    /**
     * 兼容性登录接口（手机dialog 登录+手机号验证和三方登录+用户名验证）
     * @param type 登录方式  1快捷登录  4 验证码/密码
     * @param username 用户账号信息
     * @param verifyCode 验证码
     */
    @FormUrlEncoded
    @POST("chat2002/login")
    @AutoApi(keys = ["type"], defaultValues = ["\"1\""])
    suspend fun loginByVerifyCode(
        @Field("username") username: String,
        @Field("verify_code") verifyCode: String,
        @Field("type") type: String
    ): LoginModel

    /**
     * 搜索联系人（关注和粉丝）
     * @param keyword 搜索内容
     * @param type 类型 1关注 2粉丝
     */
    @FormUrlEncoded
    @POST("chat2002/relation_search")
    @AutoApi
    suspend fun searchRelations(
        @Field("keyword") keyword: String,
        @Field("type") type: String
    ): List<FriendsBean>

    /**
     * 获取 账户、手机、微信、qq绑定信息
     * @param token 用户id
     */
    @FormUrlEncoded
    @POST("chat2002/info")
    @AutoApi
    suspend fun fetchIdentifyInfo(@Field("token") token: String): IdentifyInfoBean

    /**
     * 兼容接口（账户密码-改、快捷登录-设置新密码  三方登录-绑定和新密码）
     * @param userId userId
     * @param pwd 密码
     */
    @FormUrlEncoded
    @POST("chat2002/forget_pwd")
    @AutoApi
    suspend fun resetPassword(
        @Field("user_id") userId: String,
        @Field("mobile") mobile: String,
        @Field("pwd") pwd: String,
        @Field("verify_code") verifyCode: String,
        @Field("new_pwd") newPwd: String,
        @Field("repeat_pwd") repeatPwd: String
    ): BaseBean

    /**
     * 绑定手机提交更新
     *
     * @param mobileSign mobileSign
     * @param mobile 输入后手机号
     * @param verifyCode 手机验证码
     */
    @FormUrlEncoded
    @POST("chat2002/update_mobile_bind")
    @AutoApi
    suspend fun bindMobile(
        @Field("mobile_sign") mobileSign: String,
        @Field("mobile") mobile: String,
        @Field("verify_code") verifyCode: String
    ): BaseBean


    /**
     * 打招呼或者回复
     *
     * @type 1回复     0打招呼
     * @param token
     */
    @FormUrlEncoded
    @POST("draw2009/say_hello")
    @AutoApi
    suspend fun sayHello(@Field("token") token: String, @Field("type") type: String): BaseBean

    /**
     * 个人中心--获取已购头像框信息(气泡框-1、坐骑-2、座驾-3、气泡-4、进场特效-5、聊天气泡-6、聊天特效-7)座驾
     * @param type 类型
     * @return 气泡信息
     */
    @POST("draw2009/own_dress")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchOwnDress(@Field("type") type: String): OwnAdressBean
   /**
   * 上传图片
   * @param token
   * @param type 1.本人照片  2.视频封面
   * @param img_url 照片链接
   * @description
   * 1.头像直接调用修改用户信息接口
   * 2.视频封面与正常上传照片一样
   */
    @POST("welfare2005/upload_image")
    @FormUrlEncoded
    @AutoApi
    suspend fun uploadImage(
        @Field("token") token: String,
        @Field("type") type: String,
        @Field("img_url") imgUrl: String
    ): BaseBean

   /**
   * 绑定提现账户
   * @param name 姓名
   * @param alipay_account 支付宝账户
   */
    @POST("info2001/bind_alipay_account")
    @FormUrlEncoded
    @AutoApi
    suspend fun bindAlipayAccount(
        @Field("name") name: String,
        @Field("alipay_account") alipayAccount: String
    ): BaseBean

    @FormUrlEncoded
    @POST("user2010/personal_homepage")
    @SpCache(fetchStrategy= NetworkFetchStrategy.Both)
    suspend fun fetchPersonalHomepage(@Field("user_id") userId: String): UserHomePageBean

    /**
     * 兼容性登录接口（手机dialog 登录+手机号验证和三方登录+用户名验证）
     * @param type 登录方式 4 串用户名密码 3 三方平台登录
     * @param username 手机号
     * @param pwd 密码
     */
    @FormUrlEncoded
    @POST("chat2002/login")
    @AutoApi(keys = ["type"], defaultValues = ["\"4\""])
    suspend fun loginByPassword(
        @Field("username") username: String, @Field("pwd") pwd: String,
        @Field("type") type: String
    ): LoginModel

    /**
     * 关注操作
     * @param token pid
     * @param followerId 关注id
     */
    @POST("friends1002/follower_operate")
    @FormUrlEncoded
    @AutoApi
    suspend fun operateFollower(
        @Field("token") token: String,
        @Field("follower_id") followerId: String
    ): FollowBean

    /**
     * 点亮爱心
     * @param user_id
     */
    @POST("person1009/light_love")
    @FormUrlEncoded
    @AutoApi
    suspend fun lightLove(@Field("user_id") user_id: String): LoveBean

    /**
     * 解除第三方权限
     * @param type 类型 1 第三方   2 快捷登录
     * @param verifyCode 验证码
     * @param mobile 手机
     */
    @POST("chat2005/remove_warrant")
    @FormUrlEncoded
    @AutoApi
    suspend fun removeWarrant(
        @Field("type") type: String,
        @Field("verify_code") verifyCode: String,
        @Field("mobile") mobile: String
    ): BaseBean

    /**
     * 黑名单操作
     * @param userId 用户id
     * @param roomId 房间id
     * @description roomId为时直接把人从黑名单中移除，主播端各大聊天室中都需要做判断
     */
    @POST("chat2006/black_operate")
    @FormUrlEncoded
    @AutoApi
    suspend fun operateBlacklist(
        @Field("user_id") userId: String,
        @Field("room_id") roomId: String
    ): BaseBean


    /**
     * 删除图片
     * @param img_url 图片路径
     */
    @POST("draw2009/delete_image")
    @FormUrlEncoded
    @AutoApi
    suspend fun deleteImage(
        @Field("img_url") imgUrl: String
    ): BaseBean


    /**
     * 绑定账户-手机号
     * @param token
     * @param mobile
     * @param verify_code
     * @description
     * 参数token验证通过后将手机号绑定且更新到info表中，并修改其中 type=2 数据
     */
    @POST("welfare2005/bind")
    @FormUrlEncoded
    @AutoApi
    suspend fun bindAccount(
        @Field("token") token: String,
        @Field("verify_code") verifyCode: String,
        @Field("mobile") mobile: String
    ): BaseBean

    /**
     * 购买贵族
     * @rank 贵族等级 4 男爵  5 子爵  6 侯爵  7 公爵  8 国王  0代表取消自定义
     * @room_id 房间id
     */
    @POST("user2010/buy")
    @FormUrlEncoded
    @AutoApi
    suspend fun buyNoble(
        @Field("rank") rank: String,
        @Field("room_id") roomid: String
    ): BuyNobleBean

    /**
     * 聊天积分等级
     * @param token pid
     */
    @FormUrlEncoded
    @POST("chat2002/chat_level")
    @AutoApi
    suspend fun fetchChatLevel(@Field("token") token: String): ChatLevelBean

    /**
     * 意见反馈
     * @param token 用户pid
     * @param note 内容字符串
     * @param mobile 手机
     */
    @FormUrlEncoded
    @POST("opinion/feedback")
    @AutoApi
    suspend fun submitFeedback(
        @Field("token") token: String, @Field("note") note: String,
        @Field("mobile") mobile: String
    ): BaseBean


    /**
     * 礼物墙
     * @user_id 用户id
     * @page 页码 1
     */
    @FormUrlEncoded
    @POST("user2010/gift_wall")
    @AutoApi
    suspend fun fetchGiftWall(
        @Field("user_id") userId: String,
        @Field("page") page: String
    ): GiftWallBean


    /**
     * 提交短信验证码
     * @param verify_code 验证码
     */
    @FormUrlEncoded
    @POST("pay2010/confirm_recharge_sms")
    @AutoApi
    suspend fun confirmRechargeSms(
        @Field("verify_code") verifyCode: String
    ): BaseBean

    /**
     *  上传视频
     * @param type  操作类型 1 添加 2 删除
     * @param img_url  视频封面图
     * @param long 时间 s
     */
    @FormUrlEncoded
    @POST("draw2009/upload_video")
    @AutoApi
    suspend fun uploadVideo(
        @Field("type") type: String,
        @Field("img_url") img_url: String,
        @Field("long") long: String
    ): BaseBean

    /**
     * 解除手机号登录权限
     * @param mobile 手机
     * @param verifyCode 验证码
     */
    @POST("chat2005/remove_account_mobile")
    @FormUrlEncoded
    @AutoApi
    suspend fun removeMobileAccount(
        @Field("mobile") mobile: String,
        @Field("verify_code") verifyCode: String
    ): BaseBean

    /**
     * 冻结钻石
     * @param token 用户id
     */
    @POST("user/user_balance")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchFrozenDiamonds(@Field("token") token: String): FrozenDiamondsBean

    /**
     * 消息列表
     * @param: page 页码
     */
    @POST("message2006/info_list")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchMessageList(
        @Field("page") page: String,
        @Field("token") token: String
    ): MessageBean

    /**
     * 关闭青少年模式
     * @param young_pwd 密码
     */
    @POST("chat2002/young_pwd_close")
    @FormUrlEncoded
    @AutoApi
    suspend fun closeYoungPassword(@Field("young_pwd") youngPassword: String): BaseBean

    /**
     * 解除第三方登录权限
     * @param open_id 三方传入
     * @param unionid 三方传入
     */
    @POST("chat2005/remove_account_third")
    @FormUrlEncoded
    @AutoApi
    suspend fun removeThirdPartyAccount(
        @Field("open_id") openId: String,
        @Field("unionid") unionId: String
    ): BaseBean

    /**
     * 新手礼包信息
     * @param token 用户id
     */
    @FormUrlEncoded
    @POST("info2009/new_user_gift_pack")
    @AutoApi
    suspend fun fetchNewUserGiftPack(@Field("token") token: String): NewUserGiftPack


    /**
     * 粉丝列表
     * @param: page 页码
     * @param token 用户id
     */
    @POST("chat2002/fans_list")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchFansList(
        @Field("page") page: String, @Field("token") token: String
    ): HttpPageDataBean<FriendsBean>


    /**
     * 设置青少年模式密码
     * @param young_pwd 密码
     */
    @FormUrlEncoded
    @POST("chat2002/young_pwd_set")
    @AutoApi
    suspend fun setYoungPassword(@Field("young_pwd") youngPwd: String): BaseBean

    /**
     * 关注列表
     * @param: page 页码
     * @param token 用户id
     */
    @POST("chat2002/follower_list")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchFollowerList(
        @Field("page") page: String, @Field("token") token: String
    ): HttpPageDataBean<FriendsBean>

    /**
     * 更改手机号验证成功后提交验证码
     * @param verify_code 验证码
     */
    @POST("chat2002/update_mobile_verify")
    @FormUrlEncoded
    @AutoApi
    suspend fun verifyMobileUpdate(@Field("verify_code") verifyCode: String): String

    /**
     * 收到，送出礼物
     * @param page int
     * @param type int 0收到     1送出
     */
    @POST("chat2006/gift_record")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchGiftRecord(
        @Field("page") page: String,
        @Field("type") type: String
    ): GiftHistoryBean

    /**
     * 神秘人进出
     * @type 1开启 2关闭 3查看状态
     */
    @POST("chat2007/mystery_switch")
    @FormUrlEncoded
    @AutoApi
    suspend fun switchMystery(@Field("type") type: String): BaseBean

    /**
     * 首页信息
     * @param token pid
     * @param offset 列表from，用于分页
     */
    @POST("index2008/index")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchHomepage(
        @Field("token") token: String,
        @Field("offset") offset: String
    ): HomepageBean

    /**
     * 领取新手礼包
     * @param token pid
     */
    @POST("info2009/new_user_gift_receive")
    @FormUrlEncoded
    @AutoApi
    suspend fun receiveNewUserGift(@Field("token") token: String): BaseBean

    /**
     * 发送短信验证码 充值
     * @param type 类型
     * @param kind 种类
     */
    @POST("sms/send_recharge_code")
    @FormUrlEncoded
    @AutoApi
    suspend fun sendRechargeCode(@Field("type") type: String, @Field("kind") kind: String): BaseBean

    /**
     * 贵族详情
     * @param token 用户id
     */
    @POST("noble2008/noble_info")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchNobleInfo(@Field("token") token: String): List<NobleBean>

    /**
     * 头像墙照片接口
     * @param token user_id
     * @description
     * 适应场景：
     * 1.头像墙
     * 2.头像单击点击放大预览图
     * 3.编辑页面选择封面列表
     * 4.个人主页本人照片预览
     */
    @POST("user2010/img_list")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchImageList(@Field("token") token: String): List<PreviewBean>

    /**
     * 删除视频
     * @param type 操作类型 1 添加 2 删除
     */
    @POST("draw2009/delete_video")
    @FormUrlEncoded
    @AutoApi
    suspend fun deleteVideo(@Field("type") type: String): BaseBean

    /**
     * 验证青少年密码
     * @param young_pwd 密码
     */
    @POST("chat2002/young_pwd_verify")
    @FormUrlEncoded
    @AutoApi
    suspend fun verifyYoungPassword(@Field("young_pwd") youngPwd: String): BaseBean

    /**
     * 用户批量查询IM信息
     * @param user_ids 用户id,多个id用逗号分割
     */
    @POST("chat2002/user_batch_info")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchUserBatchInfo(@Field("user_ids") user_ids: String): List<ConversationBean>

    /**
     * 获取用户签到记录
     * @param token pid
     */
    @POST("welfare2007/getUserSignData")
    @FormUrlEncoded
    @AutoApi
    suspend fun fetchUserSignData(@Field("token") token: String): SignatureBean

    /**
     * 查询是否在对方黑名单中
     * @param user_id 用户id
     * （
     * 不在灰色名单中则可以点亮爱心跳转IM界面
     * 不传到主播端防止欠费是所有聊天界面仍然需要先判断此接口
     * ）
     */
    @POST("chat1005/if_black")
    @FormUrlEncoded
    @AutoApi
    suspend fun checkIfBlack(@Field("user_id") userId: String): IsBlackBean

    /**
     * 签到
     * @param token pid
     */
    @POST("welfare2005/sign")
    @FormUrlEncoded
    @AutoApi
    suspend fun signIn(@Field("token") token: String): BaseBean

    /**
     * 更新用户资料
     */
    @FormUrlEncoded
    @POST("user2010/update_user_profile")
    suspend fun updateUserProfile(
        @Field("report_code") reportCode: String,
        @Field("desc") desc: String,
        @Field("report_to_user_id") reportToUserId: String
    ): BaseBean

    /**
     * 关注/取关
     */
    @FormUrlEncoded
    @POST("user2010/set_user_relation")
    suspend fun setUserRelation(
        @Field("target_user_id") targetUserId: String,
        @Field("type") type: String
    ): BaseBean

    /**
     * 好友列表
     */
    @FormUrlEncoded
    @POST("user2010/friends")
    suspend fun fetchFriends(
        @Field("user_id") userId: String,
        @Field("follow_user_id") followUserId: String
    ): List<FriendsBean>

    /**
     * 设置用户标记
     */
    @FormUrlEncoded
    @POST("user2010/set_user_flag")
    suspend fun setUserFlag(
        @Field("user_id") userId: String,
        @Field("data_list") dataList: String
    ): BaseBean

    /**
     * 获取属于用户的秘钥
     */
    @FormUrlEncoded
    @POST("user2010/user_key")
    suspend fun fetchUserKey(@Field("user_id") userId: String): String

    /**
     * 删除动态
     */
    @FormUrlEncoded
    @POST("user2010/delete_user_item")
    suspend fun deleteUserItem(@Field("id") id: String): BaseBean

    /**
     * 重置用户状态
     */
    @FormUrlEncoded
    @POST("user2010/reset_user_state")
    suspend fun resetUserState(@Field("user_id") userId: String): BaseBean

    /**
     * 举报用户
     */
    @FormUrlEncoded
    @POST("user2010/report_user")
    suspend fun reportUser(@Field("user_id") userId: String): BaseBean

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("user2010/follow_user")
    suspend fun followUser(@Field("follow_user_id") followUserId: String): BaseBean

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("user2010/unfollow_user")
    suspend fun unfollowUser(@Field("target_user_id") targetUserId: String): BaseBean

    /**
     * 拉黑用户
     */
    @FormUrlEncoded
    @POST("user2010/block_user")
    suspend fun blockUser(@Field("target_user_id") targetUserId: String): BaseBean

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("user2010/login_by_code")
    suspend fun loginByCode(
        @Field("device_id") deviceId: String,
        @Field("device_code") deviceCode: String,
        @Field("sms_code") smsCode: String,
        @Field("device_type") deviceType: String,
        @Field("mobile") mobile: String,
        @Field("mobile_code") mobileCode: String
    ): LoginModel

    /**
     * 好友列表（分页，按关键字）
     */
    @FormUrlEncoded
    @POST("user2010/friend_page")
    suspend fun fetchFriendPage(
        @Field("user_id") userId: String,
        @Field("keyword") keyword: String
    ): HttpPageDataBean<FriendsBean>

    /**
     * 收礼记录
     */
    @FormUrlEncoded
    @POST("user2010/gift_history")
    suspend fun fetchGiftHistory(
        @Field("user_id") userId: String,
        @Field("room_id") roomId: String
    ): GiftHistoryBean

    /**
     * 上传个人视频（视频链接和封面图片）
     */
    @FormUrlEncoded
    @POST("user2010/update_user_photo")
    suspend fun updateUserPhoto(
        @Field("video_url") videoUrl: String,
        @Field("cover_img") coverImg: String,
        @Field("type") type: String
    ): BaseBean

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("user2010/update_user_nickname")
    suspend fun updateUserNickname(
        @Field("nickname") nickname: String,
        @Field("gender") gender: String,
        @Field("status") status: String
    ): BaseBean

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST("user2010/update_user_gender")
    suspend fun updateUserGender(
        @Field("user_id") userId: String,
        @Field("gender") gender: String
    ): BaseBean

    /**
     * 个性签名数据
     */
    @FormUrlEncoded
    @POST("user2010/signature")
    suspend fun fetchSignature(@Field("user_id") userId: String): SignatureBean

    /**
     * 修改地区
     */
    @FormUrlEncoded
    @POST("user2010/update_user_region")
    suspend fun updateUserRegion(
        @Field("user_id") userId: String,
        @Field("data_list") dataList: String
    ): BaseBean

    /**
     * 超vip信息
     */
    @FormUrlEncoded
    @POST("user2010/love_info")
    suspend fun fetchLoveInfo(@Field("user_id") userId: String): LoveBean

    /**
     * 会话信息
     */
    @FormUrlEncoded
    @POST("user2010/conversation")
    suspend fun fetchConversation(
        @Field("is_first_need_reply") isFirstNeedReply: String,
        @Field("target_user_id") targetUserId: String
    ): ConversationBean

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("user2010/register_user")
    suspend fun registerUser(
        @Field("register_id") registerId: String,
        @Field("gender") gender: String,
        @Field("nickname") nickname: String,
        @Field("birthday") birthday: String,
        @Field("avatar") avatar: String,
        @Field("isintercourse") isintercourse: String,
        @Field("urgent_postcard") urgentPostcard: String,
        @Field("height") height: String,
        @Field("new_weight") newWeight: String,
        @Field("constellation") constellation: String
    ): LoginModel

    /**
     * 按用户id关注
     */
    @FormUrlEncoded
    @POST("user2010/follow_user_by_id")
    suspend fun followUserById(
        @Field("op_id") opId: String,
        @Field("op_type") opType: String
    ): BaseBean

    /**
     * 更改密码（用户id、新密码、旧密码）
     */
    @FormUrlEncoded
    @POST("user2010/change_user_password")
    suspend fun changeUserPassword(
        @Field("user_id") userId: String,
        @Field("new_password") newPassword: String,
        @Field("password") password: String
    ): BaseBean

    /**
     * 上传个人简介
     */
    @FormUrlEncoded
    @POST("user2010/update_user_intro")
    suspend fun updateUserIntro(
        @Field("begin_time") beginTime: String,
        @Field("content") content: String,
        @Field("end_time") endTime: String
    ): BaseBean

    /**
     * 消息信息
     */
    @FormUrlEncoded
    @POST("user2010/message")
    suspend fun fetchMessage(
        @Field("target_user_id") targetUserId: String,
        @Field("limit") limit: String
    ): MessageBean

    /**
     * 完善用户信息
     */
    @FormUrlEncoded
    @POST("user2010/update_user_perfect_info")
    suspend fun updateUserPerfectInfo(
        @Field("ex_single_residence") exSingleResidence: String,
        @Field("ex_country") exCountry: String,
        @Field("ex_delphi") exDelphi: String,
        @Field("ex_delphi_idcard") exDelphiIdcard: String,
        @Field("ex_delphi_information") exDelphiInformation: String,
        @Field("ex_delphi_level") exDelphiLevel: String
    ): BaseBean

    /**
     * 用户基础结果
     */
    @FormUrlEncoded
    @POST("user2010/user_base_result")
    suspend fun fetchUserBaseResult(@Field("user_id") userId: String): BaseBean

    /**
     * 关注信息
     */
    @FormUrlEncoded
    @POST("user2010/follow_info")
    suspend fun fetchFollowInfo(
        @Field("op_type") opType: String,
        @Field("target_user_id") targetUserId: String
    ): FollowBean

    /**
     * 更新用户详细信息
     */
    @FormUrlEncoded
    @POST("user2010/update_user_detail")
    suspend fun updateUserDetail(
        @Field("gender") gender: String,
        @Field("height") height: String,
        @Field("hobby") hobby: String,
        @Field("new_weight") newWeight: String,
        @Field("official_categories") officialCategories: String,
        @Field("region") region: String,
        @Field("secrecy") secrecy: String
    ): CommonParseModel<BaseBean>

    /**
     * 绑定第三方账号
     */
    @FormUrlEncoded
    @POST("user2010/bind_third_account")
    suspend fun bindThirdAccount(
        @Field("open_id") openId: String,
        @Field("type") type: String,
        @Field("extra") extra: String
    ): BaseBean

    /**
     * 获取完善信息
     */
    @FormUrlEncoded
    @POST("user2010/perfect_info")
    suspend fun fetchPerfectInfo(
        @Field("identity_type") identityType: String,
        @Field("target_user_id") targetUserId: String,
        @Field("platform_id") platformId: String,
        @Field("weight") weight: String,
        @Field("work_place_no") workPlaceNo: String
    ): PerfectBean

    /**
     * 用户关注状态
     */
    @FormUrlEncoded
    @POST("user2010/user_follow_state")
    suspend fun fetchUserFollowState(
        @Field("user_id") userId: String,
        @Field("target_user_id") targetUserId: String
    ): BaseBean

    /**
     * 我的称号列表
     */
    @FormUrlEncoded
    @POST("user2010/title_list")
    suspend fun fetchTitleList(@Field("user_id") userId: String): List<MineTitleModel>

    /**
     * 佩戴称号(is_use 0)或取消佩戴(is_use 1)
     */
    @FormUrlEncoded
    @POST("user2010/use_title")
    suspend fun useTitle(@Field("lid") lid: String, @Field("is_use") isUse: String): CommonParseModel<Any>

    /**
     * 用户等级和经验
     */
    @FormUrlEncoded
    @POST("user2010/user_level")
    suspend fun fetchUserLevel(@Field("user_id") userId: String): LevelModel
}
