package com.dornevo.vivistar.model.analytical;

import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.ScheduleEntity;
import com.dornevo.vivistar.model.entity.StarMusicEntity;
import com.dornevo.vivistar.model.entity.StarVedioEntity;

import java.util.List;
import java.util.Map;

/**
 * Every product call reports through ProductServiceImplListListenser, even for a single flag
 * (vvFoundStarBoolean uses <Boolean>). Where the type argument is left raw, the payload type is
 * not enforced. Date strings for schedules follow the yyyy-MM and yyyy-MM-dd formats stated on
 * getStarORProsChedule.
 */
public interface ProductService {
    /**
     * @param categoryId    明星服务类型ID
     * @param pageNow       页码
     * @param listListenser 监听
     */
    public void getHotStarList(String categoryId, String pageNow,
                               ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * @param listListenser 监听
     * @return Json-> data ,labelList 标签列表  hotSearchList 热搜列表   currentList :当前用户搜索记录
     */
    public void getHotSearchLabels(
            ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * @param keyword       关键字
     * @param star_category 明星分类
     * @param city          城市
     * @param sort          排序
     * @param pageNum       页码
     * @param listListenser 监听
     */
    public void getSearchStar(String keyword,
                              String star_category,
                              String city,
                              String sort,
                              String pageNum,
                              ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * 获取产品详情
     *
     * @param productId     若是商品id为传递主产品Id；若果是草稿，则传递商品草稿id
     * @param star_id       明星id
     * @param star_category 明星分类id
     * @param listListenser 监听
     */
    public void getProduct(String productId,
                           String star_id,
                           String star_category,
                           ProductServiceImpl.ProductServiceImplListListenser listListenser);


    /**
     * 推荐产品  明星端获取自己的所有产品
     *
     * @param listListenser 监听
     */
    public void getProductRecommend(
            ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * 获取明星信息
     * 商品id
     *
     * @param listListenser 监听
     */
    public void getStarInfo(String itemId,
                            ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * 商家端获取自己的明星
     *
     * @param star_id       明星ID
     * @param listListenser 监听
     * @return Json->>>data->list->>>create_time 申请时间 end_time 结束时间 star_id 明星制作
     * star_avatar 明星头像 star_name 明星名称 star_category 明星分类
     */
    public void findVerifyStarById(String star_id,
                                   ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * 获取明星预约商家的信息
     *
     * @param userId        商家用户ID
     * @param addressId     当前城市ID
     * @param category      明星ID
     * @param date          日期
     * @param type
     * @param listListenser
     */
    void vvFoundStarBoolean(String userId, String addressId, String category, String date, String type, ProductServiceImpl.ProductServiceImplListListenser<Boolean> listListenser);

    /**
     * 获取明星日程
     *
     * @param star_id       明星ID
     * @param date_month    查询月份   格式必须是yyyy-MM
     * @param date_day      查询日     格式必须是yyyy-MM-dd
     * @param listListenser
     */
    public void getStarORProsChedule(String star_id,
                                     String date_month,
                                     String date_day,
                                     ProductServiceImpl.ProductServiceImplListListenser<List<ScheduleEntity>> listListenser);

    /**
     * 明星获取明星的作品集合
     *
     * @param video_id      明星作品ID
     * @param star_id       明星  star_id或user_id
     * @param producId      产品  ID
     * @param listListenser
     */
    public void getLimitProduct(String video_id,
                                String star_id,
                                String producId,
                                ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * 获取签歌相关歌曲
     *
     * @param star_id
     * @param listListenser
     */
    void getStarMusicList(String star_id, ProductServiceImpl.ProductServiceImplListListenser<List<StarMusicEntity>> listListenser);

    /**
     * 获取明星的相关视频
     *
     * @param star_id
     * @param listListenser
     */
    void getStarVodioList(String star_id, ProductServiceImpl.ProductServiceImplListListenser<List<StarVedioEntity>> listListenser);

    /**
     * Takes the category and the page, as getHotStarList does. The raw listener leaves the
     * element type to the caller.
     */
    void getNewHotStarList(String star_category, String pageNow, ProductServiceImpl.ProductServiceImplListListenser listListenser);

    //获取产品的所有图片
    void getProPhotoList(String Produ_Id, ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * @param type
     * @param star_id
     * @param data
     * @param date_day
     * @param listListenser
     */
    void setTimeLine(String star_id, String type, String data, Map<String, String> date_day, ProductServiceImpl.ProductServiceImplListListenser listListenser);

    /**
     * @param user_id
     * @param listListenser
     */
    void StarAllLockDate(String user_id, ProductServiceImpl.ProductServiceImplListListenser<List<String>> listListenser);

    /**
     * type is a boxed Boolean, unlike the String flags used elsewhere, so null is a possible
     * argument. data is a plain String; this interface puts no format on it, whereas
     * StarAllLockDate returns dates as List<String>.
     */
    void starLockSchedule(String user_id, String data, Boolean type, ProductServiceImpl.ProductServiceImplListListenser listListenser);

}
