package com.dornevo.vivistar.model.analytical;

import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.AppVersionEntity;
import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.entity.UserAttentionEntity;
import com.dornevo.vivistar.model.entity.UserAuthenticationMessageEntity;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.model.entity.UserRegisterEntity;

import java.io.File;
import java.util.List;

/**
 * Every user call reports through UserSeviceImplBackValueListenser. Most use the wildcard <?>, so
 * the compiler gives no payload type and callers must know what each call delivers. Only the
 * version check, user info, image upload, code, nick and user-detail calls fix a concrete type.
 */
public interface UserSevice {
    /*
    App版本更新检测
    {@param product_code 产品当前版本
     RETURN VERSION_NO         : 最新版本号
             VERSION_TYPE       ：版本更新类型
             STATUS_FORCE       ：更新方式 1普通 2强制
             VERSION_DESCRPTION : 更新文字描述
             BODYURL            : 更新下载网址
     */
    void AppVersionGetAndUpload(String product_code, UserSeviceImpl.UserSeviceImplBackValueListenser<AppVersionEntity> backValueListenser);
    /**
     * 获取某个用户的信息
     * {@param user_id 登入用户Id  }
     * {@param lisListenser 监听}
     */
    void UserGetInfo(String user_id, UserSeviceImpl.UserSeviceImplBackValueListenser<UserInfoEntity> lisListenser);
    /**
     * 这是一个登陆
     * {@param userEntity 登录信息}
     * {@param listListenser 监听方法}
     */
    void login(UserEntity userEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 这是图片上传，返回服务器上图片的地址
     * */
    void userImageUpoad(File[] fileList, UserSeviceImpl.UserSeviceImplBackValueListenser<List<String>> listListenser);
    /**
     * 用户资料修改
     * @param userEntity    用户资料
     * @param listener      监听
     */
    void userInformationUpdate(UserEntity userEntity,
                               UserSeviceImpl.UserSeviceImplBackValueListenser<?> listener);
    /**
     * 用户修改密码
     * {@param userId  用户id}
     * {@param password  登入密码}
     * {@param newPassword  修改的密码}
     * {@param randomCode 验证码}
     * {@param mobile 修改密码的手机号码}
     * {@param listListenser  监听}
     */
    void UserChangePassword(String userId, String password, String newPassword, String randomCode, String mobile, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 用户中心根据地区获取图片
     *{@param city 地区编号}
     *{@param listener 监听}
     * */
    void getBASEmap(String city, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listener);
    /**
     * 用户添加地址
     * -@param user_id  用户ID
     *-@param city     地区
     * -@param res_person: 联系人昵称
     * -@param res_address: 联系人地址
     * -@param res_mobile 联系人电话
     *{@param listener 监听}
     * */
    void addUserAddress(UserAddressEntity userAddressEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listener);

    /**
     * 用户修改地址
     * {@param userAddressEntity 实体类}
     * {@param listListenser  监听}
     */
    void addressUserUpdate(UserAddressEntity userAddressEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 用户删除地址
     * {@param userId    用户ID}
     * {@param addressId 地址编号}
     * {@param listListenser 监听}
     */
    void addressUserDle(String userId, String addressId, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 获取用户地址列表
     * {@param userId     用户id}
     * {@param listListenser  监听}
     */
    void getUserAddressList(String userId, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 用户选择城市
     * {@param listListenser 监听}
     */
    void UserSelectCity(UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 获取城市列表
     */
    void getCityList(UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 发验证码
     * {@param phoneNumber  手机号码}
     * {@param listListenser 监听}
     */
    void getcode(String phoneNumber, UserSeviceImpl.UserSeviceImplBackValueListenser<String> listListenser);
    /**
     * 注册用户
     * @param userRegisterEntity 注册信息
     * @param listListenser 监听
     */
    void register(UserRegisterEntity userRegisterEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 用户反馈
     * {@userEntity 实体类}
     * {@listListenser 回调}
     */
    void userFeedBack(UserEntity userEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
    /**
     * 用户添加线路
     * {@userInfoEntity 实体类}
     * {@listListenser 监听}
     */
    void userNotifyorAddress(UserInfoEntity userInfoEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * 获取用户个人昵称
     */
    void getUserNick(String userId, UserSeviceImpl.UserSeviceImplBackValueListenser<String> listListenser);
    /**
     * 绑定新手机
     */
    void UserChangeNewPhone(String newMobile, String phoneuserpassword, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * 用户获取用户详情
     */
    void userGetUserInformation(String img, String Id, UserSeviceImpl.UserSeviceImplBackValueListenser<UserEntity> listListenser);


    /**
     * Removes a follow described by the same UserAttentionEntity type that addUserAttention takes,
     * so both calls carry identical fields.
     */
    void UserAttentionDle(UserAttentionEntity userAttentionEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * Latitude and longitude travel as Strings. No numeric parsing or range check happens at this
     * interface.
     */
    void sendLocation(String latitude, String longitude, String city, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * Counterpart of UserAttentionDle, built from the same entity type.
     */
    void addUserAttention(UserAttentionEntity userAttentionEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * The list is scoped by city as well as user id, so the same user can get different results
     * per city.
     */
    void getUserAttentionList(String userId, String city, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * The amount is a String, so this interface enforces no numeric range, sign or rounding.
     */
    void UserAddPay(String userId, String alipay, String money, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * Keyed only by the alipay value; no user id is passed.
     */
    void UserGetPay(String alipay, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * Sends the whole authentication entity as input, and the returned payload is untyped.
     */
    void UserGetAuthenticationMessage(UserAuthenticationMessageEntity userAuthenticationMessageEntity, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * Needs both the coupon code and the user id; the result type is unspecified.
     */
    void UserGetCoupon(String code, String userId, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);

    /**
     * Only the user id is sent, and the payload is untyped.
     */
    void getMarginManagement(String userId, UserSeviceImpl.UserSeviceImplBackValueListenser<?> listListenser);
}
