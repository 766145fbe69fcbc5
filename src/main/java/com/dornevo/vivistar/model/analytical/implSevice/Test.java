/*
 * Android test case that fetches the shared Control instance, calls getUserSevice, and builds a
 * UserAttentionEntity with star id "1"; it makes no assertions.
 */
package com.dornevo.vivistar.model.analytical.implSevice;

import android.test.AndroidTestCase;

import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.entity.UserAttentionEntity;

public class Test  extends AndroidTestCase {

    public void test(){

        System.out.println("+++");
        Control control=Control.getinstance();
        control.getUserSevice();


        UserAttentionEntity userAttentionEntity = new UserAttentionEntity();
        userAttentionEntity.setStarId("1");
    }

}
