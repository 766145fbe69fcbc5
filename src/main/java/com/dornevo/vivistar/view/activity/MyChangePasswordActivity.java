/*
 * Lets a signed-in user change their password. All three entry fields get the same input filter. A
 * tap on the confirm view reads the fields, checks them locally and passes them to the user
 * service, whose callback reports the result as a toast. Only a successful result closes the
 * screen; on failure the typed entries stay in place for another try.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * (我的 - 我的设置 - 修改密码)
 */
public class MyChangePasswordActivity extends BaseVActivity {
    
    @ViewInject(id = R.id.tv_actionbar_title)
    private TextView mTitle;
    
    @ViewInject(id = R.id.et_pswd)
    private EditText mPassword;
    
    @ViewInject(id = R.id.et_newpswd1)
    private EditText  mNewPassword;
    
    @ViewInject(id = R.id.et_newpswd2)
    private EditText  mAffirmPassword;
    
    @ViewInject(click = "onClick", id = R.id.affirm_change)
    private TextView  mAffirmTv;
    
    /**
     * Trimmed copies of the three entries, refreshed on every confirm tap, so leading or trailing
     * spaces typed by the user are never sent.
     */
    private String strPassword;
    private String strNewPassword;
    private String strAffirmPassword;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_change_password);
        initView();
    }
    
    private void initView() {
        mTitle.setText(R.string.me_mysetting_change_password);
        // Each field gets its own one-element filter array; setFilters replaces any filters the
        // view already had, including any declared for it in the layout.
        mPassword.setFilters(new InputFilter[] {utils.biaoqing()});
        mNewPassword.setFilters(new InputFilter[] {utils.biaoqing()});
        mAffirmPassword.setFilters(new InputFilter[] {utils.biaoqing()});
    }
    /**
     * Bound to the confirm view through the click attribute of its injection annotation. All three
     * fields must be non-empty and the old and new passwords must differ before the service is
     * called. The confirmation entry is sent along with the new password rather than compared with
     * it here.
     */
    public  void onClick(final  View v){
       
        strPassword=mPassword.getText().toString().trim(); 
        strNewPassword=mNewPassword.getText().toString().trim(); 
        strAffirmPassword=mAffirmPassword.getText().toString().trim(); 
        
        if(!TextUtils.isEmpty(strPassword)&&!TextUtils.isEmpty(strNewPassword)&&!TextUtils.isEmpty(strAffirmPassword)){
            
            if(!strPassword.equals(strNewPassword)){
                
                usevice.UserChangePassword(strPassword, strNewPassword, strAffirmPassword, null, null, new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

                    @Override
                    public void setUserSeviceImplListenser(Boolean backflag, String stRerror,
                            String Exceptionerror) {
                        
                        if(backflag){
                            utils.mytoast(MyChangePasswordActivity.this, "修改成功");
                            Log.i("backflag", "backflag+++"+backflag);
                            finish();
                        }else if(stRerror!=null){
                            utils.mytoast(MyChangePasswordActivity.this, stRerror);
                            
                        }else if(Exceptionerror!=null){
                            utils.mytoast(MyChangePasswordActivity.this, "哎呀，网络不给力，请稍后再试");
                        }
                    }
                });
                
            }else{
                utils.mytoast(this, "新旧密码不能一致");
            }
            
        }else{
            utils.mytoast(this, "输入框不能为空");
        }
    }
    
}
