/*
 * Hosts two views on one screen, a heart-to-data switch view and a used-heart list view, which two
 * buttons toggle like tabs. The intent's key extra picks the starting tab, and each time a tab is
 * shown, its view is asked to fetch its data again. Closing the screen goes through a cancel
 * confirmation dialog. Only FTypeSwitchDataActivityFinish actually ends the activity, and it
 * returns the available heart count as the result.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.util.ImageUtil;

public class FTypeSwitchDataActivity extends BaseActivity implements View.OnClickListener
{

	public static final String CALL_KEY_STRING = "keyStr";
	public static final String CALL_SHOW_USEHEART = "ShowUseHeart";
	public static final String CALL_DATASWITCH = "DataSwitch";
	
	private FTypeSwitchDataActivity mInstance = null;
	private FTypeSwitchDataView mSwitchDataView = null;
	private FTypeUseHeartListView mUseHeartListView = null;
	private Button mSwitchDataBtn;
	private Button mUseHeartListBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftype_activity_switch_data);

		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, "T 가족혜택 프로그램", false, null, this);
		// Clicks on the title bar's sub button also reach onClick, whose switch ignores any id
		// other than the two tab buttons.
		if(titlebar.getSubButton() != null)
		{
			titlebar.getSubButton().setOnClickListener(this);
		}
		
		mInstance = this;
		
		init();
	}


	// 스위치 데이터 및 사용 하트 내역 카운트 요청 프로토콜 요청
	private void init()
	{
		mSwitchDataBtn = (Button) findViewById(R.id.switchData_Button);
		mUseHeartListBtn = (Button) findViewById(R.id.useHeartList_Button);
		
		ImageUtil.fixBackgroundRepeat(mSwitchDataBtn);
		ImageUtil.fixBackgroundRepeat(mUseHeartListBtn);

		mSwitchDataBtn.setOnClickListener(this);
		mUseHeartListBtn.setOnClickListener(this);
		
		mSwitchDataView = (FTypeSwitchDataView) findViewById(R.id.switchData_View);
		mUseHeartListView = (FTypeUseHeartListView) findViewById(R.id.useHeartList_View);

		// Call Key에 따라 default 탭 지정하기
		String keyValue = getIntent().getStringExtra(CALL_KEY_STRING);
		// Only an exact CALL_SHOW_USEHEART value opens the used-heart tab; a missing extra or any
		// other value, CALL_DATASWITCH included, opens the switch-data tab.
		if ((keyValue != null) && keyValue.equals(CALL_SHOW_USEHEART)) 
		{
			showUseHeartList();
		}
		else 
		{
			showSwitchData();
		}
		
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		  case R.id.switchData_Button:
		  {
			  showSwitchData();
			  break;
		  }
		  case R.id.useHeartList_Button:
		  {
			  showUseHeartList();
			  break;
		  }
		}
	}

	private void showSwitchData()
	{
		// Visibility and the selected state change together, because finish reads the switch-data
		// button's selected state to tell which tab is showing.
		mSwitchDataView.setVisibility(View.VISIBLE);
		mUseHeartListView.setVisibility(View.INVISIBLE);
		
		mSwitchDataBtn.setSelected(true);
		mUseHeartListBtn.setSelected(false);
		
		// The available heart count is requested on every visit to this tab, so switching back
		// refreshes the figures.
		mSwitchDataView.availableHeartCntRequest();
	}

	private void showSaveHeartList()
	{
		mSwitchDataView.setVisibility(View.INVISIBLE);
		mUseHeartListView.setVisibility(View.INVISIBLE);
		
		mSwitchDataBtn.setSelected(false);
		mUseHeartListBtn.setSelected(false);
	}

	private void showUseHeartList()
	{
		mSwitchDataView.setVisibility(View.INVISIBLE);
		mUseHeartListView.setVisibility(View.VISIBLE);
		
		mSwitchDataBtn.setSelected(false);
		mUseHeartListBtn.setSelected(true);
		
		mUseHeartListView.useHeartListCntRequest();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}


	public void onDestory()
	{
		super.onDestroy();

	}

	@Override
	public void finish()
	{
		// Overriding finish means a back press or any finish call asks for confirmation instead of
		// closing; the OK listener leads to FTypeSwitchDataActivityFinish.
		DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
		
		mDataBoxCancelDialog.SetOKButton(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				FTypeSwitchDataActivityFinish();
			}
		});

		if(mSwitchDataBtn.isSelected())
		{
		    DataBoxCancelDialog.showPopupDialog(this, "SwitchData");
		}
		else
		{
			DataBoxCancelDialog.showPopupDialog(this, "UseHeart");
		}
		
	}
	
	public void FTypeSwitchDataActivityFinish()
	{
		Intent retIntent = new Intent();
		// HeartCnt is -1 only if the view's count is null; after a completed switch it is the
		// remaining balance that the server returned.
		retIntent.putExtra("HeartCnt", mSwitchDataView.getAvailableHeartCnt());
		setResult(RESULT_OK, retIntent);
		// Calls super.finish directly, so the confirmation in the overridden finish is not shown
		// again.
		super.finish();
	}
}
