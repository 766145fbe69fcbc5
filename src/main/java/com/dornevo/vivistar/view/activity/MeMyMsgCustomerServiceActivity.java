/*
 * Demo customer-service chat screen. onCreate fills the list with nine canned messages, and the
 * even-indexed ones come from the service side. The send button appends the typed text as a user
 * message stamped with the current time and scrolls the list to it. All messages stay in memory in
 * mDataArrays, which the adapter shares.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.MeMyMsgCustomerServiceEntity;
import com.dornevo.vivistar.view.adapter.MeMyMsgCustomerServiceAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: MeMyMsgCustomerServiceActivity
 * @Description: 我-消息-客服
 */
public class MeMyMsgCustomerServiceActivity extends BaseVActivity implements View.OnClickListener {
	
	/**
	 * Number of canned messages; initData indexes msgArray and dateArray with it, so both arrays
	 * need at least this many entries (each has nine).
	 */
	private static final int COUNT = 9;
	private TextView mMsgCustomerSrvTitle;// 标题view
	private ListView mListView;// 消息实体中ListView
	private Button mBtnSend;// 发送按钮
	private EditText mEditTextContent;// 发送内容
	private MeMyMsgCustomerServiceAdapter mcsAdapter;// 自定义适配器
	/**
	 * The same list object is handed to the adapter, so the adapter sees items added here after a
	 * notifyDataSetChanged call.
	 */
	private List<MeMyMsgCustomerServiceEntity> mDataArrays = new ArrayList<MeMyMsgCustomerServiceEntity>();
	private String[] msgArray = new String[] { "你好！欢迎使用Vivistar App客户端",
			"你好！有个问题想咨询下", "好的，请问有什么问题",
			"嗯，有一个功能不知道是怎么回事？比如：嗯啊,啥来着？", "好的.(这是什么情况呢？)",
			"就是啊，你的哪个什么地方......", "嗯，清楚您的问题了，那个地方是这样的......",
			"好的，非常感谢，你完美的解决了我的问题。", "不客气。",

	};

	private String[] dateArray = new String[] { "2015-07-13 17:00",
			"2015-07-13 17:10", "2015-07-13 17:12", "2015-07-13 17:18",
			"2015-07-13 17:19", "2015-07-13 17:20", "2015-07-13 17:24",
			"2015-07-13 17:29", "2015-07-13 17:30"

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_mymsg_customer_service);
		initView();
		initData();
	}

	/**
	 * 
	 * @Description: 初始化类实例
	 */
	private void initView() {
		mMsgCustomerSrvTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		mMsgCustomerSrvTitle.setText(R.string.me_mymsg_customersrv);
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
	}

	/**
	 * 
	 * @Description: 测试加载数据和界面构造
	 */
	private void initData() {
		for (int i = 0; i < COUNT; i++) {
			MeMyMsgCustomerServiceEntity mcsEntity = new MeMyMsgCustomerServiceEntity();
			mcsEntity.setDate(dateArray[i]);
			// Index 0, 2, 4, 6 and 8 become service messages with msgType true; the others are
			// user messages with msgType false.
			if (i % 2 == 0)// 偶数项，客服；奇数项，普通用户
			{
				mcsEntity.setUserName("ViviStar客服");
				mcsEntity.setMsgType(true);
			} else {
				mcsEntity.setUserName("小明");
				mcsEntity.setMsgType(false);
			}
			mcsEntity.setText(msgArray[i]);
			mDataArrays.add(mcsEntity);
		}
		mcsAdapter = new MeMyMsgCustomerServiceAdapter(this, mDataArrays);
		mListView.setAdapter(mcsAdapter);

	}

	/**
	 * 
	 * @Description: 发送按钮的单击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			
				send();
			
			


			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Description: 发送消息
	 */
	private void send() {
		String contString = mEditTextContent.getText().toString();
		// Empty input adds nothing; whitespace-only input is still sent.
		if (contString.length() > 0) {
			MeMyMsgCustomerServiceEntity entity = new MeMyMsgCustomerServiceEntity();
			entity.setDate(getDate());
			entity.setUserName("");
			// msgType false puts the message on the user's side, and the user name is left empty.
			entity.setMsgType(false);
			entity.setText(contString);

			mDataArrays.add(entity);
			mcsAdapter.notifyDataSetChanged();// 通知ListView，数据已经改变
			mEditTextContent.setText("");// 清空编辑框数据
			// getCount is read after the notify, so it already includes the new item and the list
			// scrolls to it.
			mListView.setSelection(mListView.getCount() - 1);// 发送一条消息时，ListView显示选择最后一项
		}
	}

	/**
	 * 
	 * @Description: 获得当前日期和时间
	 * @return
	 */
	private String getDate() {
		Calendar c = Calendar.getInstance();

		String year = String.valueOf(c.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence the +1.
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));

		StringBuffer sbBuffer = new StringBuffer();
		// Fields are not zero-padded and the date is joined to the hour with "-", so 9:07 comes
		// out as "9:7" after the day. This differs from the "yyyy-MM-dd HH:mm" style of the canned
		// timestamps.
		sbBuffer.append(year + "-" + month + "-" + day + "-" + hour + ":"
				+ mins);

		return sbBuffer.toString();
	}

}
