/*
 * Gives callers one shared Control from which to reach the user, product and order services; each
 * getter just forwards to the matching implementation's static accessor, so Control keeps no state
 * of its own.
 */
package com.dornevo.vivistar.control.usercenter;

import com.dornevo.vivistar.model.analytical.OrderService;
import com.dornevo.vivistar.model.analytical.ProductService;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;

public class Control {
    public static synchronized Control getinstance(){
        return SingletonHolder.INSTANCE;
    }

    private Control(){

    }

    public UserSevice getUserSevice(){
        return UserSeviceImpl.getUserSeviceImpl();
    }

    public ProductService getProductService(){
        return ProductServiceImpl.getProductServiceImpl();
    }


    public OrderService getOrderService() {return OrderServiceImpl.getOrderServiceImpl() ;}


    /**
     * The holder class is initialised on first access to INSTANCE, which builds Control lazily and
     * only once.
     */
    private static class SingletonHolder{
        static  final  Control INSTANCE=new Control();
    }
}
