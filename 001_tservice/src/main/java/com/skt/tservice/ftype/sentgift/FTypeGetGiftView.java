/*
 * Shows a screen for asking family members for data. One call to giftInfoRequest sends two
 * requests at once: the family member list and the list of recently received data. Each response
 * listener decrypts its entries, replaces its own list and rebuilds that list's adapter, so the
 * two may finish in either order. Picking a family row stores that member's number and displayed
 * name and enables Next. Next then inserts an FTypeGetGiftInfoView built from those values into
 * mLayoutView. Cancel opens a confirm dialog whose OK button finishes the host, which must be an
 * FTypeSentGiftActivity for that cast to work.
 */
package com.skt.tservice.ftype.sentgift;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.UITestFlag;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.infoview.dialog.InformationDialog;
import com.skt.tservice.network.common_model.datashare.model.ResMem;
import com.skt.tservice.network.common_model.datashare.model.ResMemList;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfoList;
import com.skt.tservice.network.protocol.ProtocolFTypeGiftInfo;
import com.skt.tservice.network.protocol.ProtocolFTypeMemberList;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FTypeGetGiftView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private static final String LOG_NAME = FTypeGetGiftView.class.getSimpleName();

	private Context mContext;

	private TextView mNoUseTextVIew;
	private LinearLayout mNoUseLayout;

	/**
	 * Both lists are replaced as a whole by the response listeners, then handed to new adapters in
	 * myFamilyList and latestList.
	 */
	private List<FTypeDataShareMemberItem> mMyFamilyDatalist = new ArrayList<FTypeDataShareMemberItem>();
	private List<FTypeDataShareMemberItem> mLatestGiftDatalist = new ArrayList<FTypeDataShareMemberItem>();

	private ProtocolFTypeMemberList mProtocolMemberList = new ProtocolFTypeMemberList();
	private ProtocolFTypeGiftInfo mProtocolGiftInfo = new ProtocolFTypeGiftInfo();

	private TextView mGiftTitle;
	private Button mBtnNext;
	private Button mBtnCancel;

	private TextView mLatestGiftTextView;
	private ListView mMyFalimyListView;
	private ListView mLatestGiftListView;
	private FTypeMyFamilyListAdapter mMyFamilyListAdapter;
	private FTypeLatestGiftListAdapter mLatestGiftListAdapter;
	private LinearLayout mLayoutView;
	private TextView mGetgiftListTitle;
	
	/**
	 * Filled by onItemClick from the chosen family row and read by the Next button; they stay null
	 * and "" until a row is picked.
	 */
	private String mUserPhoneRealNumber;
	private View mContentView = null;
	private String mUserName = "";
	/**
	 * Set to true before the requests go out and never cleared in this class, so any later call to
	 * giftInfoRequest sends nothing.
	 */
	private boolean dataLoading = false;
	
	public FTypeGetGiftView(Context context)
	{
		super(context);

		mContext = context;
		init();
	}
	
	public FTypeGetGiftView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		mContext = context;
		init();
	}
	
	public void giftInfoRequest()
	{
		if(!dataLoading)
		{
			dataLoading = true;
		    String mMyPhoneNumber = DeviceUtil.getMDN(mContext);
		    // The two requests run independently; neither callback waits for the other.
		    mProtocolMemberList.request(mContext, mResponseMyFamilyInfoListener, null);
		    mProtocolGiftInfo.request(mContext, mMyPhoneNumber, "2", false, mResponseGiftInfoListener, null);
		}
	}

	ProtocolObjectResponseListener<ResMemList> mResponseMyFamilyInfoListener = new ProtocolObjectResponseListener<ResMemList>()
	{
		@Override
		public int OnResultSuccess(int msgID, ResMemList resList)
		{
			LogUtils.d(LOG_NAME, "mResponseMyFamilyInfoListener - OnResultSuccess");

			// A negative UITestFlag.dataGet takes the real parsing path. A value of 0 routes to
			// OnResultFailed with a forced error, and any other value loads dummy members through
			// success().
			if (UITestFlag.dataGet < 0)
			{

				List<FTypeDataShareMemberItem> memberList = new ArrayList<FTypeDataShareMemberItem>();
				for (ResMem member : resList.MemList)
				{
					// Members with a null or empty resMDN are skipped; if decrypting one member
					// throws, it is logged and the loop goes on with the rest.
					if (member.resMDN != null && !"".equals(member.resMDN))
					{
						try
						{
							String mdn = EncryptSDK.decrypt(member.resMDN).trim();
							String name = "";

							// A null encrypted name leaves name as "", and the display name is
							// then resolved from the number and that empty name.
							if (member.resMemName != null)
							{
								name = EncryptSDK.decrypt(member.resMemName).trim();
							}

							FTypeDataShareMemberItem shareMember = new FTypeDataShareMemberItem();
							shareMember.isContact = FTypeMemberItemUtil.HasContactList(mContext, mdn);
							shareMember.mdn = mdn;
							shareMember.name = FTypeMemberItemUtil.GetShowMemberNameFromNick(mContext, mdn, name);
							memberList.add(shareMember);
						} catch (Exception e)
						{
							LogUtils.e(LOG_NAME, "mResponseMyFamilyInfoListener - OnResultSuccess" + "\t" + "message: " + e.getMessage());
						}
					}
				}
				
				// myFamilyList builds an adapter only for a non-empty list, so an empty result
				// leaves the list view as it was.
				mMyFamilyDatalist = memberList;
				myFamilyList();
			} else
			{
				if (UITestFlag.dataGet == 0)
					OnResultFailed(0, "강제실패", "강제실패");
				else
					success();
			}
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg)
		{
			LogUtils.d(LOG_NAME, "mResponseMyFamilyInfoListener - OnResultFailed" + "\t" + "errorCode: " + errorCode + "\t" + "errorMsg: " + errorMsg);
			// With dataGet equal to 1, a failure still loads the dummy members.
			if (UITestFlag.dataGet == 1)
			{
				success();
			}
			else
			{
				// Error code "2009" is ignored silently; any other code shows errorMsg in the
				// no-use layout.
				if (!"2009".equals(errorCode))
				    noUse(errorMsg);
			}
			return 0;
		}

		@Override
		public int OnRequestFailed()
		{
			// Only logs; the family list is left untouched.
			LogUtils.d(LOG_NAME, "mResponseMyFamilyInfoListener - OnRequestFailed");
			return 0;
		}

		private int success()
		{
			LogUtils.d(LOG_NAME, "mResponseMyFamilyInfoListener - success");
			// The dummy members come from FTypeSentGiftActivity and take the place of any earlier
			// list.
			mMyFamilyDatalist = FTypeSentGiftActivity.getDummyFamilyMember();
			myFamilyList();
			return 0;
		}
	};

	ProtocolObjectResponseListener<ResGiftInfo> mResponseGiftInfoListener = new ProtocolObjectResponseListener<ResGiftInfo>()
	{
		@Override
		public int OnResultSuccess(int msgID, ResGiftInfo resObject)
		{
			LogUtils.d(LOG_NAME, "mResponseGiftInfoListener - OnResultSuccess");
			// The family list is made visible as soon as any gift result arrives, before the
			// result is parsed.
			mMyFalimyListView.setVisibility(View.VISIBLE);
			if (UITestFlag.dataGet < 0)
			{
				try
				{
					// The decrypted flag is upper-cased, so "y" and "Y" both count. Any other
					// value shows the decrypted err_cd through noUse. An exception anywhere in
					// this block, including in this decrypt, shows the "FTypeError" popup instead.
					if ("Y".equals(EncryptSDK.decrypt(resObject.gift_psbl_yn).toUpperCase()))
					{
						// Assigned before the loop, so if no entry passes, latestList shows the
						// empty notice.
						List<FTypeDataShareMemberItem> memberList = new ArrayList<FTypeDataShareMemberItem>();
						mLatestGiftDatalist = memberList;
						for (ResGiftInfoList data : resObject.resGiftInfoList)
						{
							try
							{
								// An entry is kept only if all four encrypted fields are non-null
								// and non-empty. Otherwise it is skipped without a log.
								if (data.resSentName != null 
									&& !data.resSentName.equals("") 
									&& data.resSentDate != null 
									&& !data.resSentDate.equals("") 
									&& data.resSentMdn != null 
									&& !data.resSentMdn.equals("") 
									&& data.resSentAmount != null 
									&& !data.resSentAmount.equals(""))
								{
									String resMdn = EncryptSDK.decrypt(data.resSentMdn).trim();
									String resName = EncryptSDK.decrypt(data.resSentName).trim();
									String resDate = EncryptSDK.decrypt(data.resSentDate).trim();
									String resAmount = EncryptSDK.decrypt(data.resSentAmount).trim();

									FTypeDataShareMemberItem shareMember = new FTypeDataShareMemberItem();

									shareMember.isContact = FTypeMemberItemUtil.HasContactList(mContext, resMdn);
									shareMember.mdn = resMdn;
									shareMember.name = FTypeMemberItemUtil.GetShowMemberNameFromNick(mContext, resMdn, resName);
									shareMember.sharedDate = resDate;
									shareMember.sharedData = resAmount;
									memberList.add(shareMember);
								}
							} catch (Exception e)
							{
								LogUtils.d(LOG_NAME, "mResponseMyGiftInfoListener - OnResultSuccess" + "\t" + "innerMessage:" + e.getMessage());
							}

						}
						// Runs even if every entry was skipped, which then shows the empty-history
						// text.
						latestList();
					} else
					{
						noUse(EncryptSDK.decrypt(resObject.err_cd));
					}
				} 
				catch (Exception e)
				{
					InformationDialog.showPopupDialog(mContext, "FTypeError", "");
					LogUtils.e(LOG_NAME, "mResponseGiftInfoListener - OnResultSuccess: " + e.getMessage());
				}
			} else
			{
				if (UITestFlag.dataGet == 0)
					OnResultFailed(0, "강제실패", "강제실패");
				else
					success();
			}
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg)
		{
			LogUtils.d("Info", "OnResultFailederrorCode : " + errorCode + "errorMsg : " + errorMsg);
			if (UITestFlag.dataGet == 1)
			{
				success();
			} else
			{
				// Same rule as the family listener: "2009" shows nothing, any other code opens the
				// no-use layout.
				if (!"2009".equals(errorCode))
				{
					noUse(errorMsg);
				}
			}

			return 0;
		}

		@Override
		public int OnRequestFailed()
		{
			LogUtils.d(LOG_NAME, "mResponseGiftInfoListener - OnRequestFailed");
			// A failed request still shows the family list, so members can be picked without the
			// gift history.
			mMyFalimyListView.setVisibility(View.VISIBLE);
			return 0;
		}

		private int success()
		{
			LogUtils.d(LOG_NAME, "mResponseMyGiftInfoListener - success");
			List<FTypeDataShareMemberItem> memberList = new ArrayList<FTypeDataShareMemberItem>();
			// Builds ten dummy rows. Even indexes (i = 0, 2, …) are non-contacts with no
			// sharedData, and odd ones (i = 1, 3, …) are contacts with sharedData "200".
			for (int i = 0; i < 10; i++)
			{
				FTypeDataShareMemberItem shareMember = new FTypeDataShareMemberItem();
				shareMember.mdn = "01012345678";
				shareMember.sharedDate = "201311211122";
				if (i % 2 == 0)
				{
					shareMember.isContact = false;
					shareMember.name = "소중한 가족";
				} else
				{
					shareMember.isContact = true;
					shareMember.name = "우리아빠";
					shareMember.sharedData = "200";
				}
				memberList.add(shareMember);
				// The same list object is assigned on each pass, so after the loop the field holds
				// all ten rows.
				mLatestGiftDatalist = memberList;
			}
			mMyFalimyListView.setVisibility(View.VISIBLE);
			latestList();
			return 0;
		}

	};

	private void init()
	{
		// 화면 기본 LAYOUT 설정
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.ftype_sent_gift_activity, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);

		mNoUseTextVIew = (TextView) findViewById(R.id.no_Use_TextView);
		mNoUseLayout = (LinearLayout) findViewById(R.id.no_Use_Layout);
		mGiftTitle = (TextView) findViewById(R.id.get_gift_Title);
		mBtnNext = (Button) findViewById(R.id.sentgift_btn_Next);
		mBtnCancel = (Button) findViewById(R.id.sentgift_btn_Cancel);
		mMyFalimyListView = (ListView) findViewById(R.id.myFamily_ListView);
		mLatestGiftListView = (ListView) findViewById(R.id.latestGift_ListView);
		mLatestGiftTextView = (TextView) findViewById(R.id.latestGift_TextView);
		mGetgiftListTitle = (TextView) findViewById(R.id.getgift_List_Title);

		// On XHDPI screens where checkPossibleDisplay is false, the family list gets a fixed 110dp
		// height. applyDimension turns that into pixels using the display density, for example 110
		// × 2.0 = 220 px.
		if (FTypeSentGiftActivity.isXHDPI() && !FTypeSentGiftActivity.checkPossibleDisplay())
		{
			ViewGroup.LayoutParams params = mMyFalimyListView.getLayoutParams();
			params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
			mMyFalimyListView.setLayoutParams(params);
		}
		
		// Html.fromHtml makes the <br/> a line break in the title.
		mGiftTitle.setText(Html.fromHtml("데이터 공유가 필요한 경우 조르기를 이용해보세요.<br/>"
				+ "받고 싶은 데이터를 선택하면, "
				+ "상대방에게 조르기가 전달됩니다."));
		mGiftTitle.setVisibility(View.VISIBLE);

		mBtnNext.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		mMyFalimyListView.setOnItemClickListener(this);

		mLayoutView = (LinearLayout) findViewById(R.id.LayoutView);

		mLatestGiftTextView.setText("최근 받은 데이터 내역이 없습니다.");
		mGetgiftListTitle.setText("최근 받은 데이터 목록");
	}

	public void noUse(String contents)
	{
		// 0 is the value of View.VISIBLE. The layout is also made clickable, so it takes the
		// touches that land on it.
		mNoUseLayout.setVisibility(0);
		mNoUseLayout.setClickable(true);
		mNoUseTextVIew.setText(contents);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.sentgift_btn_Next:
			LogUtils.d(LOG_NAME, "call FTypeGetGiftInfoView(context, " + mUserName + ", " + mUserPhoneRealNumber + ")");
			// Each press adds one more info view at index 0 of mLayoutView, placing it before the
			// existing children.
			FTypeGetGiftInfoView getGiftInfoView = new FTypeGetGiftInfoView(mContext, mUserName, mUserPhoneRealNumber);
			mLayoutView.addView(getGiftInfoView, 0);
			break;

		case R.id.sentgift_btn_Cancel:
			DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
			// Only the OK button is wired; it casts mContext to FTypeSentGiftActivity to finish
			// the screen.
			mDataBoxCancelDialog.SetOKButton(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					((FTypeSentGiftActivity) mContext).SentGiftActivityFinish();
				}
			});
			DataBoxCancelDialog.showPopupDialog(mContext, "GetGift");
			break;
		default:
			;
		}
	}

	/**
	 * Does nothing for a null or empty list; otherwise it builds a new adapter over the current
	 * list each time.
	 */
	public void myFamilyList()
	{
		if (mMyFamilyDatalist != null && mMyFamilyDatalist.size() > 0)
		{
			    mMyFamilyListAdapter = new FTypeMyFamilyListAdapter(mContext,
				R.layout.ftype_myfamily_list, mMyFamilyDatalist);
			    mMyFalimyListView.setAdapter(mMyFamilyListAdapter);
		}
	}

	/**
	 * Shows either the list or the "no recent data" text, never both, by swapping INVISIBLE and
	 * VISIBLE between them.
	 */
	public void latestList()
	{
		if (mLatestGiftDatalist != null && mLatestGiftDatalist.size() > 0)
		{
			mLatestGiftTextView.setVisibility(View.INVISIBLE);
			mLatestGiftListView.setVisibility(View.VISIBLE);
			mLatestGiftListAdapter = new FTypeLatestGiftListAdapter(mContext,R.layout.latest_gift_row, mLatestGiftDatalist);
			mLatestGiftListView.setAdapter(mLatestGiftListAdapter);

		} else
		{
			mLatestGiftTextView.setVisibility(View.VISIBLE);
			mLatestGiftListView.setVisibility(View.INVISIBLE);
			// 최근에 조르기내역이 없습니다.
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId)
	{
		// Only rows of the family list are handled. Those rows exist only once myFamilyList has
		// set mMyFamilyListAdapter, so it is not null here.
		if (adapterView.getId() == R.id.myFamily_ListView)
		{
			mUserPhoneRealNumber = mMyFamilyListAdapter.getItem(position).mdn;
			// The name is taken from the row's familyName text, so it is the name as displayed,
			// not the raw server value.
			mUserName = (String) ((TextView) view.findViewById(R.id.familyName)).getText();
			mMyFamilyListAdapter.setSelectedItem(position);
			// The selected position is kept in the adapter, and invalidateViews redraws the
			// visible rows so the selection shows.
			mMyFalimyListView.invalidateViews();
			mBtnNext.setEnabled(true);
		}
	}
}
