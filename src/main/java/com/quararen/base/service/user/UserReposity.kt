/*
 * UserReposity wraps the UserService that BaseReposity provides. Nearly every method is a suspend
 * one-liner that passes its arguments, each into the form field of the same meaning, to exactly
 * one service call and returns that call's result unchanged. They keep no state, do no caching or
 * retrying, and must be called from a coroutine. Each method requests the endpoint its own name
 * says. Two login helpers fill in defaults: login_type "4" for loginPwd and
 * "1" for loginPhone. getUserInfoFlow is the only non-suspend member; it returns a Flow built from
 * an MMKV-backed cache and a network fetch.
 */
package com.quararen.base.service.user

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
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
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.base.bean.LevelModel
import com.galmeto.base.bean.MineTitleModel
import kotlinx.coroutines.flow.Flow

/**
 * The type argument UserService decides what the inherited service property is, and so which
 * request interface every method below reaches. The class declares no fields of its own. No method
 * here catches exceptions, so network or parsing failures thrown by a service call reach the
 * caller directly. Adding a method therefore means adding the service call and then a forwarding
 * line, with error handling left to the caller.
 */
class UserReposity : BaseReposity<UserService>() {

    /**
     * 获取热门派对数据
     */
    suspend fun getHotParty(): HotPartyBean = service.fetchHomeInfo()

    /**
     * 密码登录
     */
    suspend fun loginPwd(
        username:String,
        password: String,
        login_type:String = "4"): LoginModel =
        service.loginByPassword(username,
                                password,
                                login_type)
    /**
     * 获取身份认证信息
     */
    suspend fun getIdentifyInfo(user_id:String): IdentifyInfoBean = service.fetchIdentifyInfo(user_id)


    /**
     *  获取聊天级别
     */
    suspend fun getChatLevel(user_id:String): ChatLevelBean = service.fetchChatLevel(user_id)

    /**
     * 更新用户资料
     */
    suspend fun updateUserProfile(report_code:String,
                                  desc:String,
                                  report_to_user_id: String): BaseBean =
        service.updateUserProfile(report_code, desc, report_to_user_id)

    /**
     * 获取我的装扮
     */
    suspend fun getOwnAddress(
        type: String
    ): OwnAdressBean = service.fetchOwnDress(type)

    /**
     * 获取用户首页信息
     */
    suspend fun getHomepage(
        user_id: String,
        offset: String
    ): HomepageBean = service.fetchHomepage(user_id, offset)

    /**
     * 获取用户信息（个人主页）
     */
    suspend fun getUserInfo(
        user_id: String
    ): UserHomePageBean = service.fetchPersonalHomepage(user_id)

    /**
     * 获取我的礼物信息
     */
    suspend fun getGiftWall(user_id: String, page:String): GiftWallBean =
        service.fetchGiftWall(user_id,page)

    /**
     * 获取贵族特权信息
     */
    suspend fun getNobleList(user_id: String): List<NobleBean> =
        service.fetchNobleInfo(user_id)


    /**
     * 关注/取关
     * @param target_user_id 用户id
     * @param type 类型
     */
    suspend fun setUserRelation(target_user_id: String, type: String): BaseBean =
        service.setUserRelation(target_user_id, type)

    /**
     * 获取好友列表
     */
    suspend fun getFriends(user_id: String,follow_user_id: String): List<FriendsBean> =
        service.fetchFriends(user_id,follow_user_id)

    /**
     * 获取是否是黑名单
     */
    suspend fun getBlackStatus(user_id: String): IsBlackBean =
        service.checkIfBlack(user_id)

    /**
     * 更新用户信息
     */
    suspend fun setUserFlag(user_id: String, data_list: String): BaseBean =
        service.setUserFlag(user_id, data_list)

    /**
     * 获取属于用户秘钥
     * @param user_id 用户uid
     */
    suspend fun getUserKey(user_id: String): String = service.fetchUserKey(user_id)

    /**
     * 删除动态
     */
    suspend fun deleteUserItem(id: String): BaseBean = service.deleteUserItem(id)

    /**
     * 重置用户状态
     */
    suspend fun resetUserState(user_id: String): BaseBean = service.resetUserState(user_id)
    /**
     * 举报
     *
     * @param user_id 用户id
     */
    suspend fun reportUser(user_id: String): BaseBean = service.reportUser(user_id)
    /**
     * 关注
     */
    suspend fun followUser(follow_user_id: String): BaseBean = service.followUser(follow_user_id)
    /**
     * 取消关注
     *
     * @param target_user_id 用户id
     */
    suspend fun unfollowUser(target_user_id: String): BaseBean = service.unfollowUser(target_user_id)

    /**
     * 拉黑用户
     *
     * @param target_user_id 用户id
     */
    suspend fun blockUser(target_user_id: String): BaseBean = service.blockUser(target_user_id)

    /**
     * 验证码登录
     */
    suspend fun loginByCode(
        device_id: String,
        device_code: String,
        sms_code: String,
        device_type: String,
        mobile: String,
        mobile_code: String): LoginModel =
        service.loginByCode(
            device_id,
            device_code,
            sms_code,
            device_type,
            mobile,
            mobile_code)
    /**
     * 绑定手机号码
     */
    suspend fun bindAccount(
        mobile: String,
        token: String,
        sms_code: String
    ): BaseBean
    = service.bindAccount(
        token,
        sms_code,
        mobile)
    /**
     * 获取好友列表
     */
    suspend fun getFriendPage(user_id: String, keyword: String): HttpPageDataBean<FriendsBean> =
        service.fetchFriendPage(user_id, keyword)
    /**
     * 获取粉丝列表
     */
    suspend fun getFollowerPage(user_id: String, page: String): HttpPageDataBean<FriendsBean> =
        service.fetchFansList(page, user_id)
    /**
     * 获取收礼记录
     */
    suspend fun getGiftHistory(user_id: String, room_id: String): GiftHistoryBean =
        service.fetchGiftHistory(user_id, room_id)

    /**
     * 上传个人视频
     *
     * @param cover_img  封面图片
     */
    suspend fun updateUserPhoto(video_url: String, cover_img: String, type:String): BaseBean =
        service.updateUserPhoto(video_url, cover_img, type)

    /**
     * 修改昵称
     *
     * @param nickname 用户昵称
     * @param gender 性别
     * @param status 状态
     */
    suspend fun updateUserNickname(
        nickname: String,
        gender: String,
        status: String
    ): BaseBean = service.updateUserNickname(nickname, gender, status)

    /**
     * 获取新用户礼包信息
     *
     * @param user_id 用户id
     */
    suspend fun getNewUserGiftPack(user_id: String): NewUserGiftPack = service.fetchNewUserGiftPack(user_id)

    /**
     * 更新用户信息
     */
    suspend fun updateUserGender(user_id: String, gender: String): BaseBean =
        service.updateUserGender(user_id, gender)
    /**
     * 获取个人视频/驾照
     */
    suspend fun getPreviewList(target_user_id: String): List<PreviewBean> =
        service.fetchImageList(target_user_id)

    /**
     * 获取个性签名数据
     */
    suspend fun getSignature(user_id: String): SignatureBean =
        service.fetchSignature(user_id)
    /**
     * 更新用户信息
     */
    suspend fun updateUserRegion(user_id: String, data_list: String): BaseBean =
        service.updateUserRegion(user_id, data_list)
    /**
     * 获取超vip信息
     *
     * @param user_id 用户id
     */
    suspend fun getLoveInfo(user_id: String): LoveBean =
        service.fetchLoveInfo(user_id)
    /**
     * 获取会话信息
     *
     * @param is_first_need_reply 是否先回复
     * @param target_user_id 用户id
     */
    suspend fun getConversation(is_first_need_reply: String, target_user_id: String): ConversationBean =
        service.fetchConversation(is_first_need_reply, target_user_id)
    /**
     * 用户注册
     */
    suspend fun registerUser(
        register_id: String
        , gender: String
        , nickname: String
        , birthday: String
        , avatar: String
        , isintercourse: String
        , urgent_postcard: String
        , height: String
        , new_weight: String
        , constellation: String
    ): LoginModel = service.registerUser(register_id, gender, nickname, birthday, avatar, isintercourse, urgent_postcard, height, new_weight, constellation)

    /**
     * 手机登录
     * @param mobile 手机号
     * @param login_type 登录类型
     */
    suspend fun loginPhone(mobile:String, code:String, login_type:String = "1"): LoginModel =
        service.loginByVerifyCode(mobile, code, login_type)
    /**
     * 使用用户信息关注
     */
    suspend fun followUserById(op_id: String, op_type: String): BaseBean =
        service.followUserById(op_id, op_type)
    /**
     * 更改贵族信息
     *
     * @param room_id 房间id
     * @param nobility_no 贵族身份no
     */
    suspend fun getBuyNobleInfo(room_id: String, nobility_no: String): BuyNobleBean =
        service.buyNoble(nobility_no, room_id)
    /**
     * 更改密码
     */
    suspend fun changePassword(user_id: String, new_password: String, password: String): BaseBean =
        service.changeUserPassword(user_id, new_password, password)
    /**
     * 获取会话列表
     */
    suspend fun getConversationList(user_ids: String): List<ConversationBean> =
        service.fetchUserBatchInfo(user_ids)
    /**
     * 上传个人简介
     */
    suspend fun updateUserIntro(begin_time: String, content: String, end_time: String): BaseBean =
        service.updateUserIntro(begin_time, content, end_time)
    /**
     * 获取用户冻结钻信息
     * @param user_id 用户id
     */
    suspend fun getFrozenDiamonds(user_id: String): FrozenDiamondsBean = service.fetchFrozenDiamonds(user_id)
    /**
     * 获取消息信息
     * @param target_user_id 用户id
     * @param limit 个数
     */
    suspend fun getMessage(target_user_id: String, limit: String): MessageBean =
        service.fetchMessage(target_user_id, limit)
    /**
     * 获取验证码(海外)
     *
     * @param area_code 区号
     * @param mobile 手机号
     * @param uid 用户id
     */
    suspend fun getOverseasSms(mobile: String, area_code: String, uid: String,login_type: String): CommonParseModel<SmsOverseas> =
        service.sendOverseasSms(mobile, login_type, area_code, uid)
    /**
     * 获取账号绑定状态（账户、手机、微信、qq）
     *
     * @param user_id 用户id
     */
    suspend fun getBindStatus(user_id: String): IdentifyInfoBean = service.fetchIdentifyInfo(user_id)
    /**
     * 完善用户信息
     */
    suspend fun updateUserPerfectInfo(
        ex_single_residence: String,
        ex_country: String,
        ex_delphi: String,
        ex_delphi_idcard: String,
        ex_delphi_information: String,
        ex_delphi_level: String
    ): BaseBean =
        service.updateUserPerfectInfo(
            ex_single_residence,
            ex_country,
            ex_delphi,
            ex_delphi_idcard,
            ex_delphi_information,
            ex_delphi_level
        )

    /**
     * Passes user_id straight to service.fetchUserBaseResult and returns the BaseBean it yields.
     * Nothing here reads or checks that result, so deciding success or failure from its fields is
     * left to the caller.
     */
    suspend fun getUserBaseResult(user_id: String): BaseBean = service.fetchUserBaseResult(user_id)

    /**
     * 获取自己的信息
     */
    suspend fun getOwnInfo(pkg: String): UserInfo = service.fetchOwnInfo(pkg)

    /**
     * 获取称号列表
     */
    suspend fun getTitleList(user_id: String): List<MineTitleModel> = service.fetchTitleList(user_id)

    /**
     * 佩戴/取消佩戴称号
     */
    suspend fun useTitle(lid: String, is_use: String): CommonParseModel<Any> = service.useTitle(lid, is_use)

    /**
     * 获取等级信息
     */
    suspend fun getUserLevel(user_id: String): LevelModel = service.fetchUserLevel(user_id)

    /**
     * 获取关注信息
     *
     * @param op_type 操作类型
     * @param target_user_id  目标用户id
     */
    suspend fun getFollowInfo(op_type: String, target_user_id: String): FollowBean =
        service.fetchFollowInfo(op_type, target_user_id)

    suspend fun operateFollower(token: String, followerId: String): FollowBean = service.operateFollower(token, followerId)
    /**
     * 更新用户详细信息
     *
     * @param gender 性别
     * @param height 身高
     * @param hobby 兴趣
     * @param new_weight 体重
     * @param official_categories 官方分类
     * @param region 地区
     */
    suspend fun updateUserDetail(
        gender: String
        , height: String
        , hobby: String
        , new_weight: String
        , official_categories: String
        , region: String
        , secrecy: String
    ): CommonParseModel<BaseBean> =
        service.updateUserDetail(gender, height, hobby, new_weight, official_categories, region, secrecy)
    /**
     * 删除个人图片
     */
    suspend fun deleteImage(urls: String): BaseBean = service.deleteImage(urls)
    /**
     * 绑定第三方账号
     *
     * @param open_id 第三方用户id
     * @param type 第三方类型
     */
    suspend fun bindThirdAccount(open_id: String, type: String, extra: String): BaseBean =
        service.bindThirdAccount(open_id, type, extra)
    /**
     * 修改密码
     *
     * @param new_password 新密码
     * @param password 老密码
     * @param repeat_password 重复新密码
     * @param code 验证码
     */
    suspend fun changePasswordWithCode(new_password: String, password: String,repeat_password: String, code:String): BaseBean =
        service.changePassword(password, code, new_password, repeat_password)
    /**
     * 更新用户信息
     */
    suspend fun editUserInfo(nick_name: String,
                             gender: String,
                             avatar:String,
                             city:String,
                             birthday_tips:String,
                             declaration:String): BaseBean = service.editUserInfo(nick_name,
                                                                        gender,
                                                                        birthday_tips,
                                                                        city,
                                                                        declaration,
                                                                        avatar)
    /**
     * 获取完善信息
     */
    suspend fun getPerfectInfo(
        identity_type: String, target_user_id: String,
        platform_id: String, weight: String, work_place_no: String
    ): PerfectBean = service.fetchPerfectInfo(identity_type, target_user_id, platform_id, weight, work_place_no)

    /**
     * The call order is user_id and then target_user_id, matching service.fetchUserFollowState's
     * parameters. Both are plain Strings, so if the two are swapped here or at a call site, the
     * code still compiles. The request would then name the pair the other way round.
     */
    suspend fun getUserFollowState(user_id: String, target_user_id: String): BaseBean =
    service.fetchUserFollowState(user_id, target_user_id)

    /**
     * 用户主页信息，先读缓存（3小时）再请求网络
     */
    fun getUserInfoFlow(user_id:String) : Flow<UserHomePageBean> {
        // The cache key puts user_id in its query part, so each user gets a separate MMKV entry.
        // For example, user_id "42" produces a key ending in "?user_id=42", and it never collides
        // with user "43". The lifetime 180 * 60 * 1000L works out to 10,800,000 ms, which is three
        // hours. The L suffix makes the multiplication Long. UserHomePageBean::class.java tells
        // the provider what type the cached value has, and NetworkFetchStrategy.Both picks the
        // cache-plus-network mode. Changing the key string makes earlier cached entries
        // unreachable.
        return FlowDataFetcher(
            MMKVCacheProvide("cache//com.quararen.base.service.user.UserService:80/getUserInfo?user_id=$user_id", 180 * 60 * 1000L,
            UserHomePageBean::class.java), NetworkFetchStrategy.Both) {
            // The lambda is the network half of the fetcher. It is handed to FlowDataFetcher
            // rather than run here, so building the Flow in getUserInfoFlow sends no request by
            // itself. The service call happens only when the fetcher runs the lambda. It captures
            // user_id, so the request always matches the cache key built from that same id.
            service.fetchPersonalHomepage(user_id)
        }.asFlow()
    }

}
