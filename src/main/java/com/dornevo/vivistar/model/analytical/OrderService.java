/*
 * Declares the order-side operations reached through Control.getOrderService(): star profiles and
 * photos, products, agent-managed stars, schedules, refunds, payment details, coupons, notes and
 * evaluations. Every method returns void and takes as its last argument one of three listener
 * types nested in OrderServiceImpl (a list listener, a boolean listener or a back-value listener),
 * so results are handed to that listener instead of being returned. Apart from a few entity
 * objects and one float, every input is a String, so ids, amounts, dates and state codes travel as
 * text and their format is left to the implementation.
 */
package com.dornevo.vivistar.model.analytical;

import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.AliPayEntitiy;
import com.dornevo.vivistar.model.entity.CustomerEvaluationTotalEntity;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.model.entity.OrderStarProductEntity;
import com.dornevo.vivistar.model.entity.RefundDesEntity;
import com.dornevo.vivistar.model.entity.StarEntity;
import com.dornevo.vivistar.model.entity.UploadEvaluationEntity;

import java.util.List;

/**
 * Type arguments on the listeners appear in only a few signatures, such as getAgentStars,
 * starSureOrder, getAliPayMsg and findOrderDesc; most methods take the raw listener types, so the
 * payload type is not fixed here and the compiler does not check what the implementation delivers.
 * starSureOrder and agentDelStars report a Boolean through the list listener rather than through
 * the boolean listener.
 */
public interface OrderService {

    /**
     * @param typeId 服务类型的id
     * @param listListenser 监听
     */
    public void getServiceType(String typeId,
                                       OrderServiceImpl.OrderServiceImplListListenser listListenser);
    /**
     * @param starId 明星的Id
     * @param userId 用户ID
     * @param listListenser 监听
     */
    public void getStarInfoMation(String starId, String userId,
                                          OrderServiceImpl.OrderServiceImplListListenser listListenser);
    /**
     * 明星自己查看信息
     * @param starId 明星id
     * @param listListenser 监听
     */
    public void getStarSeeSelfInfoMation(String starId,
                                             OrderServiceImpl.OrderServiceImplListListenser listListenser);

    /**
     * 明星编辑资料
     * @param starId 明星ID
     * @param userId 用户ID
     */
    public void getStarEditInfomation(String starId,String userId, String username, String usersex,String userbirthday,String userheight,String userweight,String usercity,String userschool,String userMajor,String starLike,String starIntroduce,String skilltypes,String price,String tag1,String tag2,String tag3,String tag4,String tag5,String tag6,
                                              OrderServiceImpl. OrderServiceImplListListenser listListenser);
    /***
     * 明星照片列表
     * @param starId 明星ID
     * @param listListenser
     */
    public void getStarPhotoList(String starId,
                                   OrderServiceImpl.OrderServiceImplListListenser listListenser);
    /***
     * 明星照片鉴定
     * @param starId 明星ID
     * @param userId 用户Id
     */
    public void starPhotoVertify(String starId, String userId,
                                          OrderServiceImpl.OrderSeviceImplBackValueListenser OrderSeviceImplBackValueListenser);
    /***
     * 明星删除照片
     * @param starId 明星ID
     * @param url 图片链接
     * @param orderServiceImplListListenser
     */
        public void StarDeletePhoto(String starId,String url,
                                    OrderServiceImpl.OrderServiceImplBooleanListenser orderServiceImplListListenser);


    /* 明星资料-照片-修改照片状态

             @parma ProductId 照片ID
            @parma State     要修改的照片状态0待审核1通过2不通过3删除
     */
    public void reviseOrderState(String ProductId, String State,
                                             OrderServiceImpl.OrderServiceImplBooleanListenser orderServiceImplBooleanListenser);



    /**
     * 商家 未认证 添加，修改资料
     * */
    public void AddEditStarProduct(OrderStarProductEntity productEntity,
                                               OrderServiceImpl.OrderServiceImplBooleanListenser BooleanListenser);




    /**
     * @param orderId 订单Id
     * @param userId 用户ID
     * @param listListenser 监听
     */
    public  void confirmOrder(String orderId,String userId,
                                      OrderServiceImpl.OrderServiceImplListListenser listListenser);

    /**
     * 上下架商品  del 删除
     * */
    public void starProductManager(String starId,String productId,String type,
                                   OrderServiceImpl.OrderServiceImplListListenser listListenser);

    /**
     * 商家代理签单方式
     * @param userId
     * @param starId
     * @param state 0已结束1双方已同意合同生成可支付2用户已支付明星可安排日程
     * */
    public void getAgentStars(String userId,String starId,String state,
                                      OrderServiceImpl. OrderServiceImplListListenser<List<NewHotStarListEntity>> listListenser);

    /**
     * 商家代理签单方式
     * @param userId  用户IDs
     * @param orderId  订单ID
     * */
    public void starSureOrder(String userId,String orderId,
                                      OrderServiceImpl.OrderServiceImplListListenser<Boolean> listListenser);

    /*订单修改预付款

      @param user_id 用户ID
      @param product_id 订单ID
      @param listListenser
      */
    public void  EditOrderPrice(String user_id ,String product_id,
                                        OrderServiceImpl.OrderServiceImplBooleanListenser listListenser);
    /**
     * 获取告诉展示列表
     */
    public void getCustAllOrserStatus(String productId, String starId, String date, OrderServiceImpl.OrderServiceImplListListenser listListenser);
    /**
     * Star-side counterpart of getCustAllOrserStatus: it takes only the product id, with no star
     * id or date, and answers through the raw list listener, so the element type is left to the
     * implementation and the caller.
     */
    public void getStarAllOrderStatus(String productId, OrderServiceImpl.OrderServiceImplListListenser listListenser);



    /**
     * 商家代理添加明星
     */
    public void agentAddStar(StarEntity starEntity, OrderServiceImpl.OrderServiceImplListListenser listListenser);

    /**
     * 获取明星指定日期的订单
     */
    void getCustDesignedListOrder(String date, String status, String starId, String userId, OrderServiceImpl.OrderServiceImplListListenser listListenser);
    /**
     * Same query as getCustDesignedListOrder but without the starId argument, so only the date,
     * status and user id narrow the result; both answer through the raw list listener.
     */
    void getStarDEsignedListOrder(String date, String status, String userId, OrderServiceImpl.OrderServiceImplListListenser listListenser);

    /**
     * 商家代理删除明星
     */
    public  void agentDelStars(String userId, String starId, String page, OrderServiceImpl.OrderServiceImplListListenser<Boolean> listListenser);


    /**
     * 获取明星分类标签
     */
    void getCategoryTags(String starId, OrderServiceImpl.OrderServiceImplListListenser listListenser);
    /**
     * 商家添加、删除明星标签
     */
    void deleteORaddStarTag(String star_id, String tags, String userId, String type, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);

    /**
     * 粉丝申请退款
     */
    public void applyRefundMoney(String userId,String productId, String money, String bankCardName, String bankName, String bankCardId, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);
    /**
     * 获取第三方支付需要的信息
     */
    public void getAliPayMsg(String orderId,String tradeNO,String subject,String money,String desBody, OrderServiceImpl.OrderSeviceImplBackValueListenser<AliPayEntitiy> OrderSeviceImplBackValueListenser);
    /**
     * 获取优惠券并使用
     */
    public void payCouPon(String CouponId,String userId,String payOrderId,String payMoney, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);

    /**
     * 商家反馈给粉丝
     */
    void fansReplyNoteToStar(String noteId, String productId, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);
    /**
     * 获取退款描述
     */
    void getRefundDesc(String refundId, OrderServiceImpl.OrderSeviceImplBackValueListenser<RefundDesEntity> backValueListenser);
    /**
     * 同意退款
     */
    void agreeRefundMoney(String orderId, String refundId, String userId, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);
    /**
     * 取消退款
     */
    void cancelRefund(String orderId, String refundId, String userId, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);
/**  获取某个用户的所有留言 或者某个明星的所有留言**/
    public void getMyFansNote(String itemId, String itemType,  String page, OrderServiceImpl.OrderServiceImplListListenser listListenser);

    //删除，上架产品
    public void deleteProdecut(String Produ_subtitle, String Produ_Id, String isLoing,           OrderServiceImpl.OrderServiceImplBooleanListenser listListenser
    );
    /***
     * 上传评价
     * @param uploadEvaluationEntity 评价内容
     */
    void UploadEvaluation(UploadEvaluationEntity uploadEvaluationEntity, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);

    /**
     * Takes the photo id and an image URL as plain strings; unlike StarDeletePhoto, which also
     * names a photo by URL, there is no star or user id here, and the outcome comes back only
     * through the boolean listener.
     */
    void uploadProPhoto(String pho_id, String img_url, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);

    /**
     * isEva is a float, the only parameter in this interface that is neither a String, an entity
     * nor a listener; the values it accepts are decided by the implementation.
     */
    void replyFansNoteOrEvaluation(String replyId, String content, String orderId, float isEva, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);

    /**
     * Answers with a single CustomerEvaluationTotalEntity through the back-value listener instead
     * of a list, taking userId, typeId and addressId as strings.
     */
    void getCustomerEvaluation(String userId, String typeId, String addressId, OrderServiceImpl.OrderSeviceImplBackValueListenser<CustomerEvaluationTotalEntity> backValueListenser);

    /**
     * Besides the order and user ids it takes pageSize and state as strings; what each value
     * selects is decided by the implementation, and the outcome is reported through the boolean
     * listener.
     */
    void deleteOrCancelOrder(String orderId, String userId, String pageSize, String state, OrderServiceImpl.OrderServiceImplBooleanListenser booleanListenser);

    /**
     * The list listener is parameterised here with a single OrderProductDetailsEntity, whereas
     * getAgentStars parameterises it with a List, so the type argument is the payload as
     * delivered, not necessarily a list element; the only input is the string named deposit.
     */
    void findOrderDesc(String deposit, OrderServiceImpl.OrderServiceImplListListenser<OrderProductDetailsEntity> listListenser);

}
