/*
 * Shows the signed-in user's personal-centre tab: avatar, name, verification label, unread-message
 * and focus counts, an exit button, and entry rows whose visibility depends on the user's customer
 * type. Views are bound once in onActivityCreated. Data loads each time the tab becomes visible
 * (onResume while not hidden, or onHiddenChanged to shown) through refresh, which shows the unread
 * count from the host MainVActivity and then chains two service calls: user details, which replace
 * the shared DemoApplication.userEntity and redraw the view, then extra info, which fills the
 * focus count and Const.infoEntity. Clicks pass a network check and then open other activities by
 * view id, and logout ends the chat session and returns to LoginActivity. The host is cast to
 * MainVActivity throughout, so it must be one.
 */
package com.dornevo.vivistar.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.MainVActivity;
import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.util.MyCookieStore;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.activity.CategoryTagsActivity;
import com.dornevo.vivistar.view.activity.ChatAllHistoryActivity;
import com.dornevo.vivistar.view.activity.LoginActivity;
import com.dornevo.vivistar.view.activity.MarginManagementActivity;
import com.dornevo.vivistar.view.activity.MeFocusActivity;
import com.dornevo.vivistar.view.activity.MeIPaymentActivity;
import com.dornevo.vivistar.view.activity.MeIdentityAuthenticationActivity;
import com.dornevo.vivistar.view.activity.MeMyInformationActivity;
import com.dornevo.vivistar.view.activity.MeMySettingActivity;
import com.dornevo.vivistar.view.activity.MyCouponActivity;
import com.dornevo.vivistar.view.activity.OrderProductManagementActivity;
import com.dornevo.vivistar.view.activity.PhotosActivity;
import com.dornevo.vivistar.view.activity.StarManagementActivity;
import com.dornevo.vivistar.view.activity.StarManagementSelfActivity;
import com.dornevo.vivistar.view.activity.StarTimeLineActivity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.RoundImageView;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Clickable header block that opens StarManagementSelfActivity; setview shows it only for
     * customer type 3, or type 4 with a star id.
     */
    private LinearLayout me_fragment_user_data_iv ;
    private TextView me_fragment_user_msg;
    private TextView me_fragment_user_msg_num;
    private TextView me_fragment_user_focus;
    private TextView me_fragment_user_focus_num;
    private TextView me_fragment_user_renzheng;
    private ImageView me_fragment_user_setup;
    /**
     * Entry rows; setview hides or shows each one per customer type, and onClick maps each id to a
     * target activity.
     */
    private LinearLayout me_include_id07;
    private LinearLayout me_include_id01;
    private LinearLayout me_include_id02;
    private LinearLayout me_include_id04;
    private LinearLayout me_include_id08;
    private LinearLayout me_include_id09;
    private LinearLayout me_include_id05;
    private LinearLayout me_include_id06;

    
    private RoundImageView userIv;
    private TextView userTv;
    private Button exitbutton;
    
    /**
     * Current user; filled from the saved bundle in onActivityCreated and replaced by each
     * successful getUserMsg, which also makes it the same object as DemoApplication.userEntity.
     */
    private UserEntity entity;
    /**
     * Service taken from the Control singleton in onCreate; getUserMsg and userGetInfo use it with
     * listener callbacks.
     */
    private UserSevice sevice;
    
    /**
     * Request code passed with MeMyInformationActivity so its result is routed back to this
     * fragment.
     */
    private final int MEINFO_requestCode=1;
    
    private Utils utils;
    
    /**
     * Fetches the service and Utils before any view exists, so the later lifecycle and click
     * methods can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sevice=Control.getinstance().getUserSevice();
        utils=Utils.getInstance();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_me, container, false);
    }

    
    
    /**
     * Runs after onCreateView, when getView() is non-null, which initView needs for its lookups.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation, restores the user and the shared Const.infoEntity from the keys written
        // in onSaveInstanceState; both branches then bind views the same way, and the data itself
        // is redrawn only on the next refresh.
        if(savedInstanceState!=null){
            entity=(UserEntity) savedInstanceState.getSerializable("entity");
            Const.infoEntity=(UserInfoEntity) savedInstanceState.getSerializable("Const.infoEntity");
            initView();
        }else{
            initView();
        }

    }
    
    /**
     * Binds each widget and registers this fragment as its click listener; the two count TextViews
     * and userTv are bound without a listener, so they are display-only.
     */
    private void initView(){
        me_fragment_user_data_iv=(LinearLayout) getView().findViewById(R.id.me_fragment_user_data_iv);
        me_fragment_user_data_iv.setOnClickListener(this);
        
        me_fragment_user_msg=(TextView) getView().findViewById(R.id.me_fragment_user_msg);
        me_fragment_user_msg.setOnClickListener(this);
        me_fragment_user_msg_num=(TextView) getView().findViewById(R.id.me_fragment_user_msg_num);
        
        me_fragment_user_focus=(TextView) getView().findViewById(R.id.me_fragment_user_focus);
        me_fragment_user_focus.setOnClickListener(this);
        me_fragment_user_focus_num=(TextView) getView().findViewById(R.id.me_fragment_user_focus_num);
        
        me_fragment_user_renzheng=(TextView) getView().findViewById(R.id.me_fragment_user_renzheng);
        me_fragment_user_renzheng.setOnClickListener(this);
        me_fragment_user_setup=(ImageView) getView().findViewById(R.id.me_fragment_user_setup);
        me_fragment_user_setup.setOnClickListener(this);
        
        me_include_id07=(LinearLayout) getView().findViewById(R.id.me_include_id07);
        me_include_id07.setOnClickListener(this);
        me_include_id01=(LinearLayout) getView().findViewById(R.id.me_include_id01);
        me_include_id01.setOnClickListener(this);
        me_include_id02=(LinearLayout) getView().findViewById(R.id.me_include_id02);
        me_include_id02.setOnClickListener(this);
        me_include_id04=(LinearLayout) getView().findViewById(R.id.me_include_id04);
        me_include_id04.setOnClickListener(this);
        me_include_id05=(LinearLayout) getView().findViewById(R.id.me_include_id05);
        me_include_id05.setOnClickListener(this);
        me_include_id06=(LinearLayout) getView().findViewById(R.id.me_include_id06);
        me_include_id06.setOnClickListener(this);
        me_include_id08=(LinearLayout) getView().findViewById(R.id.me_include_id08);
        me_include_id08.setOnClickListener(this);
        me_include_id09=(LinearLayout) getView().findViewById(R.id.me_include_id09);
        me_include_id09.setOnClickListener(this);
        
        exitbutton=(Button) getView().findViewById(R.id.btn_logout);
        exitbutton.setOnClickListener(this);
        userIv=(RoundImageView)getView().findViewById(R.id.me_fragment_user_iv);
        userIv.setOnClickListener(this);
        userTv=(TextView) getView().findViewById(R.id.me_fragment_user_tv);
        
    }
    
    /**
     * Redraws the header and entry rows from DemoApplication.userEntity; getUserMsg calls it after
     * a successful load, so the fields used here come from the server and string fields hold the
     * literal text "null" for absent values.
     */
    private void setview(){
        entity=DemoApplication.userEntity;
        Log.i("dsds", entity.getId()+"");
        // Appends the chat account in brackets when one is logged in: for account "u1" the button
        // reads the logout label followed by "(u1)".
        if (!TextUtils.isEmpty(EMChatManager.getInstance().getCurrentUser())) {
            Log.i("dddd", exitbutton+"");
            Log.i("ddddx", getActivity().getString(R.string.button_logout)+"");
            exitbutton.setText(getActivity().getString(R.string.button_logout) + "(" + EMChatManager.getInstance().getCurrentUser() + ")");
        }
        Log.i("xx", "dd"+entity+"kkkk"+entity.getUsername());
        userTv.setText(entity.getUsername());
        ImageLoader.getInstance().displayImage(entity.getUserImage(), userIv, utils.getoptions(), new AnimateFirstDisplayListener());
        Log.i("cccc", entity.getUserId());
        // Checks run in order: a pending verification (type not "null" and status "O") shows
        // in-progress; else any customer type other than "null" or "6" shows verified; else
        // unverified.
        if(entity!=null&&(!entity.getIsVerifingType().equals("null")&&(entity.getVerifyStatus()).equals("O"))){
            me_fragment_user_renzheng.setText("认证中");
        }else if(!entity.getCustType().equals("null")&&!entity.getCustType().equals("6")){
            me_fragment_user_renzheng.setText("已认证");
        }else{
            me_fragment_user_renzheng.setText("未认证");
        }

        // 按用户类型显示或隐藏各入口
        if(entity!=null&&(!entity.getUsername().equals("null")&&!(entity.getCustType()).equals("")&&!entity.getCustType().equals("null"))){
            // Reached only when custType is non-empty and not "null"; it must then be a decimal
            // integer, since Integer.parseInt throws otherwise.
            switch (Integer.parseInt(entity.getCustType())) {
            // Types 1 and 2 get identical handling: only rows 07 and 08 stay visible, and the
            // header block is hidden.
            case 1:
                me_include_id01.setVisibility(View.GONE);
                me_include_id02.setVisibility(View.GONE);
                me_include_id04.setVisibility(View.GONE);
                me_include_id05.setVisibility(View.GONE);
                me_include_id06.setVisibility(View.GONE);
                me_include_id09.setVisibility(View.GONE);
                me_include_id07.setVisibility(View.VISIBLE);
                me_include_id08.setVisibility(View.VISIBLE);
                me_fragment_user_data_iv.setVisibility(View.GONE);
                
                break;
            case 2:
                me_include_id01.setVisibility(View.GONE);
                me_include_id02.setVisibility(View.GONE);
                me_include_id04.setVisibility(View.GONE);
                me_include_id05.setVisibility(View.GONE);
                me_include_id06.setVisibility(View.GONE);
                me_include_id09.setVisibility(View.GONE);
                me_include_id07.setVisibility(View.VISIBLE);
                me_include_id08.setVisibility(View.VISIBLE);
                me_fragment_user_data_iv.setVisibility(View.GONE);
                break;
            // Type 3 shows every row except 05, plus the header block.
            case 3:
                me_include_id01.setVisibility(View.VISIBLE);
                me_include_id02.setVisibility(View.VISIBLE);
                me_include_id04.setVisibility(View.VISIBLE);
                me_include_id06.setVisibility(View.VISIBLE);
                me_include_id07.setVisibility(View.VISIBLE);
                me_include_id08.setVisibility(View.VISIBLE);
                me_include_id09.setVisibility(View.VISIBLE);
                me_include_id05.setVisibility(View.GONE);
                me_fragment_user_data_iv.setVisibility(View.VISIBLE);
                
                break;
            // Type 4 always shows rows 05, 07, 08 and 09; the remaining rows depend on whether a
            // star id exists.
            case 4:
                me_include_id07.setVisibility(View.VISIBLE);
                me_include_id08.setVisibility(View.VISIBLE);
                me_include_id09.setVisibility(View.VISIBLE);
                me_include_id05.setVisibility(View.VISIBLE);
                    // With no star id (empty or "null") rows 01, 02, 04, 06 and the header block
                    // are hidden; with one, only the header is shown and those four rows keep
                    // whatever visibility they already had.
                    if(!(entity!=null&&(!entity.getStarId().equals("null")&&!(entity.getStarId()).equals("")))){
                        me_fragment_user_data_iv.setVisibility(View.GONE);
                        me_include_id01.setVisibility(View.GONE);
                        me_include_id02.setVisibility(View.GONE);
                        me_include_id04.setVisibility(View.GONE);
                        me_include_id06.setVisibility(View.GONE);
                    }else{
                        me_fragment_user_data_iv.setVisibility(View.VISIBLE);
                    }
                break;

            // Any other type, e.g. 6, hides all rows and the header except row 09, which this
            // branch leaves untouched.
            default:
                me_include_id01.setVisibility(View.GONE);
                me_include_id02.setVisibility(View.GONE);
                me_include_id04.setVisibility(View.GONE);
                me_include_id05.setVisibility(View.GONE);
                me_include_id06.setVisibility(View.GONE);
                me_include_id07.setVisibility(View.GONE);
                me_include_id08.setVisibility(View.GONE);
                me_fragment_user_data_iv.setVisibility(View.GONE);
                break;
            }
        }
        
    }
    
    /**
     * Every click is gated on network availability; with no network only a toast appears and
     * nothing opens, logout included.
     */
    @Override
    public void onClick(View v) {
        if(!utils.isNetworkAvailable(getActivity())){
            utils.mytoast(getActivity(), "当前网络没有网络");
        }else{
            Intent intent=new Intent();
            switch (v.getId()) {
            case R.id.btn_logout:
                logout();
                break;
            // Opened for a result with MEINFO_requestCode and the current user as a Serializable
            // extra.
            case R.id.me_fragment_user_iv:
                intent.setClass(getActivity(), MeMyInformationActivity.class);
                intent.putExtra("userEntity", entity);
                getActivity().startActivityFromFragment(this, intent,MEINFO_requestCode);
                break;
            case R.id.me_fragment_user_msg:
                intent.setClass(getActivity(), ChatAllHistoryActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.me_fragment_user_renzheng:
                intent.setClass(getActivity(), MeIdentityAuthenticationActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.me_fragment_user_setup:
                intent.setClass(getActivity(), MeMySettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.me_fragment_user_focus:
                intent.setClass(getActivity(), MeFocusActivity.class);
                getActivity().startActivity(intent);
                break;
            // Reads the star id from the field entity, while the rows below read
            // DemoApplication.userEntity; after getUserMsg both refer to the same object.
            case R.id.me_fragment_user_data_iv:
                intent.setClass(getActivity(), StarManagementSelfActivity.class);
                intent.putExtra("starId",entity.getStarId());
                getActivity().startActivity(intent);
                break;
                
            case R.id.me_include_id01:
                intent.setClass(getActivity(), OrderProductManagementActivity.class);
                intent.putExtra("starId", DemoApplication.userEntity.getStarId());
                getActivity().startActivity(intent);
                break;
            case R.id.me_include_id02:
                intent.setClass(getActivity(), StarTimeLineActivity.class);
                intent.putExtra("starId", DemoApplication.userEntity.getStarId());
                getActivity().startActivity(intent);
                break;
            case R.id.me_include_id04:
                intent.setClass(getActivity(), PhotosActivity.class);
                intent.putExtra("starId", DemoApplication.userEntity.getStarId());
                // Besides the star id, PhotosActivity receives the fixed extra "tag" = "2".
                intent.putExtra("tag", "2");
                getActivity().startActivity(intent);
                break;
            case R.id.me_include_id05:
                intent.setClass(getActivity(), StarManagementActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.me_include_id06:
                intent.setClass(getActivity(), CategoryTagsActivity.class);
                intent.putExtra("starId", DemoApplication.userEntity.getStarId());
                getActivity().startActivity(intent);
                break;
            case R.id.me_include_id07:
                intent.setClass(getActivity(), MeIPaymentActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.me_include_id08:
                intent.setClass(getActivity(), MyCouponActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.me_include_id09:
                intent.setClass(getActivity(), MarginManagementActivity.class);
                getActivity().startActivity(intent);
                break;
                default:
                    break;
            }
        }

    }

    /**
     * Reloads the user with the stored user name and password; the callback is the only place
     * entity is refreshed from the server.
     */
    private void getUserMsg(){
        sevice.userGetUserInformation(DemoApplication.getInstance().getUserName(), DemoApplication.getInstance().getPassword(), new UserSeviceImpl.UserSeviceImplBackValueListenser<UserEntity>() {
            
            @Override
            public void setUserSeviceImplListenser(UserEntity backValue, String stRerror,
                    String Exceptionerror) {
                // A result is stored in the field, in DemoApplication.userEntity and in the local
                // database before the attachment check, so the shared user is updated even if the
                // fragment has left its activity.
                if(backValue!=null){
                   entity=backValue;
                   DemoApplication.userEntity=entity;
                   DemoApplication.getInstance().db.update(DemoApplication.userEntity);
                   // A detached fragment has no activity for views or toasts, so the UI update and
                   // the follow-up userGetInfo call are skipped.
                   if(getActivity()==null){
                       return;
                   }
                   setview();
                   userGetInfo();
                }else if(getActivity()==null){
                    return;
                }else if(stRerror!=null){
                    utils.mytoast(getActivity(), stRerror);
                }else if(Exceptionerror!=null){
                    utils.mytoast(getActivity(), "哎呀，网络不给力，请稍后再试");
                }
            }
        });
    }
    
    /**
     * Second step of the refresh chain, keyed by the user id of the entity just loaded; it fills
     * the shared Const.infoEntity, which onSaveInstanceState also saves.
     */
    private void userGetInfo(){
        sevice.UserGetInfo(entity.getUserId(), new UserSeviceImpl.UserSeviceImplBackValueListenser<UserInfoEntity>() {
            
            @Override
            public void setUserSeviceImplListenser(UserInfoEntity backValue, String stRerror,
                    String Exceptionerror) {
                if(backValue!=null){
                    UserInfoEntity infoentity=backValue;
                    Const.infoEntity=infoentity;
                    // The server sends the text "null" for no count, which is shown as "0"; any
                    // other value is displayed as received.
                    if(!infoentity.getFocusNum().equals("null")){
                        me_fragment_user_focus_num.setText(infoentity.getFocusNum());
                    }else{
                        me_fragment_user_focus_num.setText("0");
                    }
                    
                }else if(stRerror!=null){
                    utils.mytoast(getActivity(), stRerror);
                }else if(Exceptionerror!=null){
                    utils.mytoast(getActivity(), "哎呀，网络不给力，请稍后再试");
                }
            }
        });
    }
    
    /**
     * Refreshes only when the tab is visible and the host reports no account conflict; the unread
     * count comes from the host's updateUnreadLabel.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!utils.isNetworkAvailable(getActivity())){
            utils.mytoast(getActivity(), "当前网络没有网络");
        }else{
            if (!hidden && !((MainVActivity)getActivity()).isConflict) {
                refresh(((MainVActivity)getActivity()).updateUnreadLabel());
            }
        }
        
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Touching outside the dialog does not close it. An error closes the dialog with a toast;
     * nothing runs on progress.
     */
    private void logout() {

        // The dialog stays up until one of the callbacks below dismisses it.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The callbacks may arrive off the main thread, so each posts its UI work with
        // runOnUiThread.
        DemoApplication.getInstance().logout(new EMCallBack() {
            
            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pd.dismiss();
                        // 重新显示登陆页面
                        MainVActivity.instance.setXgRegisterPush("*",getActivity().getApplicationContext());
                        MainVActivity.instance.notificationManager.cancelAll();
                        ((MainVActivity)getActivity()).finish();
                        // Clears the stored HTTP cookies so the next login starts without the old
                        // session, then opens the login screen.
                        MyCookieStore.clearCookieStore();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
            }
            
            @Override
            public void onProgress(int progress, String status) {
                
            }
            
            @Override
            public void onError(int code, String message) {
                // On failure the user stays logged in on this screen; the dialog is closed and a
                // generic network toast shown.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pd.dismiss();
                        utils.mytoast(getActivity(), "哎呀，网络不给力，请稍后再试");
                    }
                });
            }
        });
    }
    
    /**
     * Saves the user and Const.infoEntity under the keys read back in onActivityCreated; the two
     * key strings must stay in sync.
     */
    @Override  
    public void onSaveInstanceState(Bundle outState) {  
        outState.putSerializable("entity", entity);  
        outState.putSerializable("Const.infoEntity", Const.infoEntity);
        // At most one flag is written: a conflict takes precedence over a removed account.
        if (((MainVActivity)getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainVActivity)getActivity()).getCurrentAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
        super.onSaveInstanceState(outState);  
    }  
    
    /**
     * Showing the tab refreshes it like onResume, but without the account-conflict check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so onResume knows whether the tab is currently shown.
        this.hidden = hidden;
        if (!hidden) {
            if(!utils.isNetworkAvailable(getActivity())){
                utils.mytoast(getActivity(), "当前网络没有网络");
            }else{
                refresh(((MainVActivity)getActivity()).updateUnreadLabel());
            }
        }
    }
    
    /**
     * Defaults to false, so the first onResume treats the tab as visible and refreshes.
     */
    boolean hidden;
    
    /**
     * Public entry point; shows the unread count as text (3 becomes "3"), and lets the host show
     * or hide its badge for that count.
     */
    public void refresh(int count) {
        Log.i("count", "" + count);
        me_fragment_user_msg_num.setText("" + count);
        ((MainVActivity)getActivity()).setviewGoneOrVisibility(count);
        // Each refresh also starts a new server round trip for the user and then the focus count.
        getUserMsg();
    }

}
