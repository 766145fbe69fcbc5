/*
 * Turns product and star data requests into a single three-part callback. Each public method
 * builds a parser object from the jsonparse.product package, passing its own arguments and an
 * OnProductParseLoadCompleteListener. When that parser reports completion, the result is sorted
 * into the caller's ProductServiceImplListListenser as data, a status message and an exception
 * message. Two private helpers hold the shared sorting rules: one for list results and one for
 * success-flag maps. The other methods repeat the same null checks inline. One instance is shared
 * through the synchronized getter, and it keeps no state besides that reference.
 */
package com.dornevo.vivistar.model.analytical.implSevice;

import android.util.Log;

import com.dornevo.vivistar.model.analytical.ProductService;
import com.dornevo.vivistar.model.entity.GetProductEntity;
import com.dornevo.vivistar.model.entity.HotSearchLabelsEntity;
import com.dornevo.vivistar.model.entity.ProductRecommedImageEntity;
import com.dornevo.vivistar.model.entity.ScheduleEntity;
import com.dornevo.vivistar.model.entity.StarEntity;
import com.dornevo.vivistar.model.entity.StarMusicEntity;
import com.dornevo.vivistar.model.entity.StarVedioEntity;
import com.dornevo.vivistar.model.jsonparse.OnProductParseLoadCompleteListener;
import com.dornevo.vivistar.model.jsonparse.product.FindVerifyStarByIdPaser;
import com.dornevo.vivistar.model.jsonparse.product.GetProPhotoListPaser;
import com.dornevo.vivistar.model.jsonparse.product.GetProSchedulePaser;
import com.dornevo.vivistar.model.jsonparse.product.GetProductPaser;
import com.dornevo.vivistar.model.jsonparse.product.GetStarAllLockDatePaser;
import com.dornevo.vivistar.model.jsonparse.product.HotSearchLabelsPaser;
import com.dornevo.vivistar.model.jsonparse.product.HotStarParser;
import com.dornevo.vivistar.model.jsonparse.product.LimitProductParse;
import com.dornevo.vivistar.model.jsonparse.product.NewHotStarPaser;
import com.dornevo.vivistar.model.jsonparse.product.RecommedShowImagePaser;
import com.dornevo.vivistar.model.jsonparse.product.SearchStarPaser;
import com.dornevo.vivistar.model.jsonparse.product.SetTimeLinePaser;
import com.dornevo.vivistar.model.jsonparse.product.StarInfoPaser;
import com.dornevo.vivistar.model.jsonparse.product.StarLockSchedulePaser;
import com.dornevo.vivistar.model.jsonparse.product.StarMusicParse;
import com.dornevo.vivistar.model.jsonparse.product.StarVedioParse;
import com.dornevo.vivistar.model.jsonparse.product.ViViFoundStarParse;

import java.util.List;
import java.util.Map;

public class ProductServiceImpl implements ProductService {

    /**
     * 绑定监听器用的
     *
     * @param <T>
     */
    public interface ProductServiceImplListListenser<T>{
        /**
         * Receives the outcome: t carries the data (a list, an entity or a Boolean, depending on
         * the calling method), stRerror a readable status message when the call ended without data
         * or was refused, and Exceptionerror the error text the parser reported. In every callback
         * in this class at most one of the two messages is non-null.
         */
        public void setProductServiceImplListListenser(T t, String stRerror, String Exceptionerror);
    }

    /**
     * Lazily created shared instance; it stays null until the first call to getProductServiceImpl.
     */
    private static ProductServiceImpl productServiceImpl=null;
    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances; every later call returns the same object.
     */
    public synchronized static ProductServiceImpl getProductServiceImpl(){
        if(productServiceImpl==null){
            productServiceImpl=new ProductServiceImpl();
        }
        return productServiceImpl;
    }

    /**
     * Private, so the static getter is the only way to obtain an instance.
     */
    private ProductServiceImpl(){

    }

    /**
     * 绑定
     */
    private void setProductListListenser(ProductServiceImplListListenser listenser,Object object, String error){
        // Shared handler for list results: a non-null result is cast to List and forwarded as
        // data, otherwise the parser's error text is sent as Exceptionerror. stRerror is passed as
        // null in both branches, so a null result reaches the caller as (null, null, error), where
        // error may itself be null.
        List list = null;
        String Exceptionerror=null;
        if (object!=null)
            list= (List)object;
        else {
            Exceptionerror = error;
        }
        Log.i("limitProduct", "limitProduct" + list);
        // This is the only place the listener is called for list-based methods, so every list
        // method shares this exact outcome shape.
        listenser.setProductServiceImplListListenser(list, null, Exceptionerror);
    }

    @Override
    public void getProductRecommend(final ProductServiceImplListListenser listenser) {
        // Three outcomes are told apart: a non-null entity is forwarded as data, a null result
        // with error text becomes Exceptionerror, and a null result with no error text becomes the
        // fixed "no data" message in stRerror.
        new RecommedShowImagePaser(new OnProductParseLoadCompleteListener(){
            @Override
            public void onProductParseLoadComplete(Object object, String error) {
                ProductRecommedImageEntity list = null;
                String stRerror = null;
                String Exceptionerror = null;
                if (object != null) {
                    list = (ProductRecommedImageEntity) object;
                } else if (error != null) {
                    Exceptionerror = error;
                } else {
                    stRerror = "暂无数据";
                }
                Log.i("ProductParse", "ProductParse" + list);
                listenser.setProductServiceImplListListenser(list, stRerror, Exceptionerror);
            }
        });
    }

    @Override
    public void getLimitProduct(String ProductId, String status, String pageNow, final ProductServiceImplListListenser listenser) {
        // With a null ProductId no parser is created and the listener is never called, so the
        // caller receives no response at all.
        if (ProductId != null) {
            // The result goes through setProductListListenser, so this call never receives the "no
            // data" status message, only a list or the parser's error.
            new LimitProductParse(ProductId, status, pageNow , new OnProductParseLoadCompleteListener() {
                @Override
                public void onProductParseLoadComplete(Object object, String error) {
                    setProductListListenser(listenser, object, error);
                }
            });
        }
    }

    @Override
    public void getNewHotStarList(String ProductId, String pageNow, final ProductServiceImplListListenser listenser) {
        // As in getLimitProduct, a null ProductId means the listener is never called.
        if (ProductId != null)
        {
            new NewHotStarPaser(ProductId, pageNow, new OnProductParseLoadCompleteListener() {
                @Override
                public void onProductParseLoadComplete(Object object, String error) {
                    setProductListListenser(listenser, object, error);
                }
            });
        }
    }

    @Override
    public void getHotStarList(String ProductId, String pageNow, final ProductServiceImplListListenser listenser) {
        // As in getLimitProduct, a null ProductId means the listener is never called.
        if (ProductId != null) {
            new HotStarParser(ProductId, pageNow, new OnProductParseLoadCompleteListener() {
                @Override
                public void onProductParseLoadComplete(Object object, String error) {
                    setProductListListenser(listenser, object, error);
                }
            });
        }
    }

    @Override
    public void getProduct(String proId,String userId, String flag, final ProductServiceImplListListenser listener) {
        // proId, userId and flag are handed to the parser unchanged, and the same three-way split
        // as in getProductRecommend yields a GetProductEntity, the exception text or the "no data"
        // message.
        new GetProductPaser(proId, userId, flag, new OnProductParseLoadCompleteListener() {
            @Override
            public void onProductParseLoadComplete(Object epa, String error) {
                GetProductEntity list = null;
                String stRerror = null;
                String Exceptionerror = null;
                if (epa != null) {
                    list = (GetProductEntity) epa;
                } else if (error != null) {
                    Exceptionerror = error;
                } else {
                    stRerror = "暂无数据";
                }
                listener.setProductServiceImplListListenser(list,stRerror,Exceptionerror);
            }
        });

    }

    @Override
    public void getHotSearchLabels(final ProductServiceImplListListenser listenser) {
        new HotSearchLabelsPaser(new OnProductParseLoadCompleteListener() {
            @Override
            public void onProductParseLoadComplete(Object object, String error) {
                List<HotSearchLabelsEntity> hotSearchLabelsEntity = null;
                String stRerror = null;
                String Exceptionerror = null;
                // There is no final else here, unlike the other entity methods, so a null result
                // with no error text reaches the caller as (null, null, null).
                if (object != null) {
                    hotSearchLabelsEntity = (List<HotSearchLabelsEntity>) object;
                } else if(error!=null) {
                    Exceptionerror = error;
                }
                listenser.setProductServiceImplListListenser(hotSearchLabelsEntity, stRerror, Exceptionerror);
            }
        });
    }

    @Override
    public void getSearchStar(String condition, String type, String condition2, String pageNow, String tag, final ProductServiceImplListListenser listener) {
        // The result is forwarded as a plain Object without a cast, so its runtime type is
        // whatever SearchStarPaser produces for the given arguments.
        new SearchStarPaser(condition, type, condition2, pageNow, tag, new OnProductParseLoadCompleteListener() {
            @Override
            public void onProductParseLoadComplete(Object obj, String error) {
                Object entity = null;
                String stRerror = null;
                String Exceptionerror = null;
                if (obj != null) {
                    entity = obj;
                } else if (error != null) {
                    Exceptionerror = error;
                } else {
                    stRerror = "暂无数据";
                }
                listener.setProductServiceImplListListenser(entity, stRerror, Exceptionerror);
            }
        });
    }

    @Override
    public void getStarInfo(String starId, final ProductServiceImplListListenser listenser) {
        // A null starId is answered at once with a "parameter is empty" message in stRerror and no
        // parser is created, so in this case the listener runs before this method returns.
        if (starId == null)
            listenser.setProductServiceImplListListenser(null, "参数为空", null);
        else {
            new StarInfoPaser(starId, new OnProductParseLoadCompleteListener() {
                @Override
                public void onProductParseLoadComplete(Object object, String error) {
                    Object entity = null;
                    String stRerror = null;
                    String Exceptionerror = null;
                    if (object != null) {
                        entity = object;
                    } else if (error != null) {
                        Exceptionerror = error;
                    } else {
                        stRerror = "暂无数据";
                    }
                    listenser.setProductServiceImplListListenser(entity, stRerror, Exceptionerror);
                }
            });
        }
    }

    @Override
    public void setTimeLine(String mServiceType, String userId, String proId, Map<String, String> maptime, final ProductServiceImplListListenser listenser) {
        // maptime is handed to the parser as is, and its result follows the same three-way split
        // of data, exception text or "no data" message.
        new SetTimeLinePaser(mServiceType, userId, proId, maptime, new OnProductParseLoadCompleteListener() {
            @Override
            public void onProductParseLoadComplete(Object object, String error) {
                Object entity = null;
                String stRerror = null;
                String Exceptionerror = null;
                if (object != null) {
                    entity = object;
                } else if (error != null) {
                    Exceptionerror = error;
                } else {
                    stRerror = "暂无数据";
                }
                listenser.setProductServiceImplListListenser(entity, stRerror, Exceptionerror);
            }
        });
    }

    @Override
    public void getStarORProsChedule(String starId, String workDate, String workTime, final ProductServiceImplListListenser listenser) {
        // The listener here is typed, so the parser returns a List<ScheduleEntity>, which is then
        // routed through the shared list helper.
        new GetProSchedulePaser(starId, workDate, workTime, new OnProductParseLoadCompleteListener<List<ScheduleEntity>>() {
            @Override
            public void onProductParseLoadComplete(List<ScheduleEntity> scheduleEntities, String error) {
                setProductListListenser(listenser, scheduleEntities, error);
            }
        });
    }

    @Override
    public void starLockSchedule(String starId, String workDate, Boolean isLockedTag, final ProductServiceImplListListenser listenser) {
        new StarLockSchedulePaser(starId, workDate, isLockedTag, new OnProductParseLoadCompleteListener<Map<String,String>>() {
            @Override
            public void onProductParseLoadComplete(Map<String, String> map, String error) {
                // A map result is read as follows: a "success" key whose value is "true" gives
                // true; any other value gives false with the "failed" message; a map without that
                // key gives false with the map's "error" entry as stRerror; a null map gives false
                // with the parser's error as Exceptionerror. For example, {success=false} gives
                // (false, "failed", null).
                boolean success = false;
                String stRerror = null;
                String Exceptionerror = null;
                if (map != null) {
                    if (map.containsKey("success")) {
                        if (map.get("success").equals("true"))
                            success = true;
                        else {
                            success = false;
                            stRerror = "失败";
                        }
                    } else {
                        stRerror=map.get("error");
                    }
                } else {
                    Exceptionerror = error;
                }
                Log.i("starLockSchedule", "starLockSchedule" + success);
                // success is a primitive and is boxed when passed, so the data is never null;
                // callers must check the message fields to tell a refusal from a failed request.
                listenser.setProductServiceImplListListenser(success, stRerror, Exceptionerror);
            }
        });
    }

    @Override
    public void findVerifyStarById(String StarId,final ProductServiceImplListListenser listenser) {
        // Unlike getStarInfo, StarId is not checked for null here. A StarEntity, the exception
        // text or the "no data" message is sent by the same three-way split.
        new FindVerifyStarByIdPaser(StarId, new OnProductParseLoadCompleteListener<StarEntity>() {
            @Override
            public void onProductParseLoadComplete(StarEntity starEntity, String error) {
                Object list = null;
                String stRerror = null;
                String Exceptionerror = null;
                if (starEntity != null) {
                    list = starEntity;
                } else if (error != null) {
                    Exceptionerror = error;
                } else {
                    stRerror = "暂无数据";
                }
                listenser.setProductServiceImplListListenser(list, stRerror, Exceptionerror);
            }
        });
    }

    /**
     * 绑定
     */
    private void setProductBooleanListenser(ProductServiceImplListListenser<Boolean> listenser,Object object, String error){
        // Applies the same map rules as starLockSchedule with one difference: a "success" value
        // other than "true" gives false with both messages null, so the caller sees (false, null,
        // null).
        boolean success = false;
        String stRerror=null;
        String Exceptionerror= null;
        if(object!=null){
            // vvFoundStarBoolean passes a raw completion listener, so the result arrives as an
            // Object and is cast to a string map here.
            Map<String, String> map = (Map<String, String>) object;
            if (map.containsKey("success")) {
                if (map.get("success").equals("true"))
                    success = true;
                else {
                    success = false;
                }
            } else {
                stRerror=map.get("error");
            }
        }
        else{
            Exceptionerror = error;
        }
        Log.i("ProductServiceImpl", "ProductServiceImpl" + success);
        listenser.setProductServiceImplListListenser(success, stRerror, Exceptionerror);
    }

    @Override
    public void vvFoundStarBoolean(String userId, String content, String money, String needDateTime, String contactPhone,final ProductServiceImplListListenser<Boolean> listener) {
        // All five arguments go straight to the parser, and the outcome comes back as a Boolean
        // through setProductBooleanListenser.
        new ViViFoundStarParse(userId, content, money, needDateTime, contactPhone, new OnProductParseLoadCompleteListener() {
            @Override
            public void onProductParseLoadComplete(Object object, String error) {
                setProductBooleanListenser(listener, object, error);}
            });

    }


    /**
     * 得到产品多观看的相册
     */
    @Override
    public void getProPhotoList(String productId, final ProductServiceImplListListenser listener) {
        // A List<String> result is routed through the shared list helper, so a null result reaches
        // the caller as (null, null, error).
        new GetProPhotoListPaser(productId,new OnProductParseLoadCompleteListener<List<String>>() {
            @Override
            public void onProductParseLoadComplete(List<String> strings, String error) {
                setProductListListenser(listener,strings,error);
            }
        });
    }

    @Override
    public void getStarMusicList(String starId, final ProductServiceImplListListenser<List<StarMusicEntity>> listener) {
        // The music list for starId goes through the shared list helper, with the same outcome
        // shape as the other list methods.
        new StarMusicParse(starId, new OnProductParseLoadCompleteListener<List<StarMusicEntity>>() {
            @Override
            public void onProductParseLoadComplete(List<StarMusicEntity> starMusicEntities, String error) {

                setProductListListenser(listener, starMusicEntities, error);
            }
        });
    }

    /**
     * 得到歌手的视频
     */

    @Override
    public void getStarVodioList(String starId, final ProductServiceImplListListenser<List<StarVedioEntity>> listener) {
        // The video list for starId goes through the shared list helper; a null result is reported
        // only through Exceptionerror.
        new StarVedioParse(starId, new OnProductParseLoadCompleteListener<List<StarVedioEntity>>() {
            @Override
            public void onProductParseLoadComplete(List<StarVedioEntity> starVedioEntities, String error) {
                setProductListListenser(listener, starVedioEntities, error);
            }
        });
    }

    /**
     * 得到歌手锁定的时间表
     */
    @Override
    public void StarAllLockDate(String starId,final ProductServiceImplListListenser<List<String>> listener) {
        // Each entry of the returned string list is passed to the caller unchanged through the
        // shared list helper.
        new GetStarAllLockDatePaser(starId, new OnProductParseLoadCompleteListener<List<String>>() {
                    @Override
                    public void onProductParseLoadComplete(List<String> stringList, String error) {
                        setProductListListenser(listener,stringList, error);
                    }
                });
    }

}
