/*
 * Shows the user's shipping addresses as rows, each with delete, edit and set-default actions.
 * Every getView inflates a fresh row and wires three click listeners. Each listener copies the row
 * index into its own final field, because the adapter fields msaEntity and id are overwritten on
 * every bind. Delete and set-default call the user service asynchronously and, on success, ask
 * MeMysettingShippingAddressManagementActivity.instance to reload its data. Edit starts
 * MeEditShippingAddressActivity for a result, so the context must be an Activity.
 */
package com.dornevo.vivistar.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.UserSevice;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.UserAddressEntity;
import com.dornevo.vivistar.model.entity.UserInfoEntity;
import com.dornevo.vivistar.util.Const;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.activity.MeEditShippingAddressActivity;
import com.dornevo.vivistar.view.activity.MeMysettingShippingAddressManagementActivity;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;

/**
 * （地址管理）
 */
public class MeMysettingShippingAddressAdapter extends BaseAdapter {
	private ArrayList<UserAddressEntity> arrayList;
	private Context context;
	/**
	 * Entity of the row bound most recently. It is overwritten by each getView call, so listeners
	 * re-read their item through getItem instead.
	 */
	private UserAddressEntity msaEntity;
	/**
	 * Starts at 0 and is set to a row's index on a successful delete or when its edit action is
	 * clicked.
	 */
	public int poSition = 0;
	/**
	 * Row index of the current bind. Each listener copies it into a final field before the next
	 * bind overwrites it.
	 */
	int id;
	private Utils utils = Utils.getInstance();
	/**
	 * Fetched once, when the adapter is constructed.
	 */
	private UserSevice sevice = Control.getinstance().getUserSevice();

	public MeMysettingShippingAddressAdapter(Context context,
			ArrayList<UserAddressEntity> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public UserAddressEntity getItem(int poisition) {
		return arrayList.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		return poisition;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		msaEntity = getItem(position);
		id = position;
		View view = LayoutInflater.from(context).inflate(
				R.layout.me_mysetting_shippingaddress_managment_item, null);
		TextView mName = (TextView) view
				.findViewById(R.id.me_shippingaddress_name);
		TextView mTelNum = (TextView) view
				.findViewById(R.id.me_shippingaddress_tel);
		TextView mReceivingAddress = (TextView) view
				.findViewById(R.id.me_mysetting_shippingAddressManagment_address);
		final ImageView mSetDefaultAddressIv = (ImageView) view
				.findViewById(R.id.me_set_default_address_iv);
		final TextView mDefaultAddressTv = (TextView) view
				.findViewById(R.id.me_shippingaddress_default_address);
		TextView mAddressEdit = (TextView) view
				.findViewById(R.id.me_shippingAddressManagment_add);
		TextView mAddressDelete = (TextView) view
				.findViewById(R.id.me_shippingAddressManagment_delete);
		TextView locationTv = (TextView) view
				.findViewById(R.id.location_address);
		// The set-default image is tagged with "m" plus its row index, and its click handler
		// checks this tag before calling the service.
		mSetDefaultAddressIv.setTag("m" + id);

		mName.setText(msaEntity.getContactName());
		mTelNum.setText(msaEntity.getContactPhone());
		mReceivingAddress.setText(msaEntity.getDetailAdress());
		locationTv.setText(msaEntity.getLocation());
		// Without a loaded Const.infoEntity, no row is marked or unmarked, so each fresh row keeps
		// the image and visibility from its layout.
		if (Const.infoEntity != null) {
			if (Const.infoEntity.getAddressId().equals(msaEntity.getId())) {
				mSetDefaultAddressIv.setImageResource(R.drawable.xuanzhong);
				mDefaultAddressTv.setVisibility(View.VISIBLE);
			} else {
				mSetDefaultAddressIv.setImageResource(R.drawable.weixuanzhong);
				mDefaultAddressTv.setVisibility(View.INVISIBLE);
			}
		}

		mAddressDelete.setOnClickListener(new OnClickListener() {
			// Captured when the listener is created. Reading the field id at click time would give
			// whichever row was bound last.
			final int md = id;

			@Override
			public void onClick(View v) {
				// Deletes by address id and the current user's id, and the outcome comes back
				// through the listener.
				sevice.addressUserDle(getItem(md).getId(),
						DemoApplication.userEntity.getUserId(),
						new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {

							@Override
							public void setUserSeviceImplListenser(
									Boolean backflag, String stRerror,
									String Exceptionerror) {
								// On success the activity's initData rebuilds the list. On failure
								// a server message takes precedence over the generic network
								// toast, and when both are null nothing is shown.
								if (backflag) {
									poSition = md;
									utils.mytoast(context, "删除成功");
									MeMysettingShippingAddressManagementActivity.instance
											.initData();
								} else if (stRerror != null) {
									utils.mytoast(context, stRerror);
								} else if (Exceptionerror != null) {
									utils.mytoast(context, "哎呀，网络不给力，请稍后再试");
								}
							}
						});
			}
		});
		mAddressEdit.setOnClickListener(new OnClickListener() {
			final int me = id;

			@Override
			public void onClick(View v) {
				poSition = me;
				Intent intent = new Intent(context,
						MeEditShippingAddressActivity.class);
				// The whole entity travels as an extra, which putExtra accepts only for
				// Serializable or Parcelable values. The request code is 0.
				intent.putExtra("UserAddressEntity", getItem(me));
				((Activity) context).startActivityForResult(intent, 0);
			}
		});

		mSetDefaultAddressIv.setOnClickListener(new OnClickListener() {
			final int iv = id;

			@Override
			public void onClick(View v) {
				// The handler proceeds only while the image's tag still names this listener's row.
				if (mSetDefaultAddressIv.getTag().equals("m" + iv)) {

					// The request carries only the selected address id and that address's user id;
					// the first constructor argument is null.
					UserInfoEntity infoEntity2 = new UserInfoEntity(null,
							getItem(iv).getId(), getItem(iv).getUserId());

					sevice.userNotifyorAddress(infoEntity2,
							new UserSeviceImpl.UserSeviceImplBackValueListenser<Boolean>() {
								@Override
								public void setUserSeviceImplListenser(
										Boolean backflag, String stRerror,
										String Exceptionerror) {

									if (backflag) {
										utils.mytoast(context, "设置成功");
										// The icon is updated at once, and Const.infoEntity is
										// pointed at this address so later binds mark this row.
										// Const.infoEntity is updated only when it is loaded.
										mSetDefaultAddressIv
												.setImageResource(R.drawable.xuanzhong);
										mDefaultAddressTv
												.setVisibility(View.VISIBLE);
										if (Const.infoEntity != null) {
											Const.infoEntity
													.setAddressId(getItem(iv)
															.getId());
										}
										MeMysettingShippingAddressManagementActivity.instance
												.initData();
										// When the management screen serves order confirmation,
										// the chosen address is returned as "address_shipping"
										// with RESULT_OK and the screen closes.
										if (MeMysettingShippingAddressManagementActivity.instance.isOrderConfirm) {
											Intent intent = new Intent();
											intent.putExtra(
													"address_shipping",
													getItem(iv));
											MeMysettingShippingAddressManagementActivity.instance
													.setResult(
															Activity.RESULT_OK,
															intent);
											MeMysettingShippingAddressManagementActivity.instance
													.finish();
										}
									} else if (stRerror != null) {
										utils.mytoast(context, stRerror);
									} else if (Exceptionerror != null) {
										utils.mytoast(context, "哎呀，网络不给力，请稍后再试");
									}
								}
							});
				}

			}
		});

		return view;
	}

}
