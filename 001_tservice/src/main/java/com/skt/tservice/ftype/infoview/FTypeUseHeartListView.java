/*
 * A LinearLayout that shows a paged list of heart-use records fetched from two server calls. A
 * caller starts with useHeartListCntRequest. The count response works out the page size and page
 * total and stores them as strings, then calls useHeartListRequest. That method advances PageIndex
 * and requests that page with encrypted parameters. The list response decrypts each record,
 * resolves a display name and formatted number, appends a row to mUseHeartlist, and useHeartList
 * rebinds the adapter and re-enables the next button while pages remain. The cancel button opens a
 * dialog whose OK button finishes the hosting activity.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customadapter.FTypeUseHeartData;
import com.skt.tservice.ftype.customadapter.FTypeUseHeartListAdapter;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.network.common_model.heart.model.ResMemHeartUse;
import com.skt.tservice.network.common_model.heart.model.ResMemHeartUseList;
import com.skt.tservice.network.common_model.heart.model.ResTotalCnt;
import com.skt.tservice.network.protocol.ProtocolFTypeUseHeartList;
import com.skt.tservice.network.protocol.ProtocolFTypeUseHeartListCnt;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

/**
 * Class Name : FTypeUseHeartListView
 *
 */
public class FTypeUseHeartListView extends LinearLayout implements
		View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Each view keeps its own context, views and protocol objects.
	 */
	private Context mContext = null;
	private View mContentView = null;
	private TextView mUseHeartTextView;
	private ListView mUseHeartListView;
	private Button mBtnNext, mBtnCancel;
	/**
	 * Paging state is kept as decimal strings, and only PageIndex starts at "0". PageIndex counts
	 * the pages already requested. PageNum stays null until a successful count response, so
	 * useHeartListRequest returns before that.
	 */
	private String TotalItemCnt, PageItemCnt, PageNum, PageIndex = "0";
	private ProtocolFTypeUseHeartListCnt mProtocolUseHeartListCnt = new ProtocolFTypeUseHeartListCnt();
	private ProtocolFTypeUseHeartList mProtocolUseHeartList = new ProtocolFTypeUseHeartList();
	private boolean mChecking = false;

	public FTypeUseHeartListView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public FTypeUseHeartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Rows accumulate across pages and are not cleared here, so each new page is appended to the
	 * rows already shown.
	 */
	private ArrayList<FTypeUseHeartData> mUseHeartlist;

	private void init() {
		// Inflating with this view as the root attaches the layout directly, so the findViewById
		// calls below search this view's own children.
		mContentView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.ftype_use_heart_list, this);

		FontUtil.getInstance(mContext).setCustomTypeFont(this);

		mUseHeartTextView = (TextView) mContentView
				.findViewById(R.id.useHeart_TextView);
		mUseHeartListView = (ListView) mContentView
				.findViewById(R.id.useHeart_ListView);
		mBtnNext = (Button) mContentView.findViewById(R.id.next_btn);
		mBtnCancel = (Button) mContentView.findViewById(R.id.cancel_btn);
		mUseHeartlist = new ArrayList<FTypeUseHeartData>();

		mBtnNext.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mUseHeartListView.setOnScrollListener(this);
	}

	/**
	 * This is the entry point of the chain; the page requests follow only from a successful count
	 * response.
	 */
	public void useHeartListCntRequest() {
		mProtocolUseHeartListCnt
				.request(mContext, mResponseUseHeartListCnt, null);
	}

	public void useHeartListRequest() {
		try {

			if (PageNum == null)
				return;

			// Example: with PageNum "3" and PageIndex "0" the first call requests page "1". After
			// the third call PageIndex is "3" and no further request is sent.
			int pageIndex = Integer.parseInt(PageIndex), pageNum = Integer
					.parseInt(PageNum);

			// The button is disabled before any request and only useHeartList turns it back on. If
			// no request is sent because every page has been fetched or PageNum is 0, it stays
			// disabled.
			mBtnNext.setEnabled(false);

			if (pageNum != 0 && pageIndex < pageNum) {
				pageIndex++;
				PageIndex = Integer.toString(pageIndex);
				mProtocolUseHeartList.request(mContext, EncryptSDK
						.encData(PageItemCnt), EncryptSDK.encData(PageIndex),
						mResponseUseHeartList, null);
			}
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			useHeartListRequest();
			break;
		case R.id.cancel_btn: {
			DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
			mDataBoxCancelDialog
					.SetOKButton(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((FTypeSwitchDataActivity) mContext)
									.FTypeSwitchDataActivityFinish();
						}
					});
			DataBoxCancelDialog.showPopupDialog(mContext, "UseHeart");
		}
			break;
		}
	}

	private boolean mListItemVisibleFlag = false;
	/**
	 * This is the page size read by the count response when it computes PageNum and PageItemCnt.
	 */
	private int mItemCount = 5;
	private FTypeUseHeartListAdapter mUseHeartListAdapter;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The flag is true once the last item is on screen. Example: with first 10, visible 5 and
		// total 15, 10+5>=15 gives true.
		mListItemVisibleFlag = (totalItemCount > 0)
				&& (firstVisibleItem + visibleItemCount >= totalItemCount);
	}

	/**
	 * mProtocolUseHeartList 응답 처리
	 */
	ProtocolObjectResponseListener<ResMemHeartUseList> mResponseUseHeartList = new ProtocolObjectResponseListener<ResMemHeartUseList>() {
		@Override
		public int OnRequestFailed() {
			LogUtils.d("FTypeUseHeartListView", "OnRequestFailed");
			mChecking = true;
			return 0;
		}

		@Override
		public int OnResultSuccess(int arg0, ResMemHeartUseList memHeartUseList) {
			LogUtils.d("FTypeUseHeartListView", "OnResultSuccess");
			mChecking = true;

			mUseHeartTextView.setVisibility(View.GONE);

			try {

				// An empty page shows the text view and hides the list, and it does not touch the
				// next button.
				if (memHeartUseList.memHeartUseList.isEmpty()) {
					mUseHeartTextView.setVisibility(View.VISIBLE);
					mUseHeartListView.setVisibility(View.GONE);
				} else {
					String Date, MDN, Name, BenifitHeart;
					for (ResMemHeartUse data : memHeartUseList.memHeartUseList) {
						Date = EncryptSDK.decrypt(data.resDay);
						BenifitHeart = EncryptSDK.decrypt(data.resUseHeart);
						MDN = EncryptSDK.decrypt(data.resMDN);
						Name = EncryptSDK.decrypt(data.resMemName);

						boolean IsMyMDN = false;
						String mdn = DeviceUtil.getMDN(mContext);
						// Display name used when the record's number equals the device's own
						// number; other numbers get a name from GetShowMemberNameFromNick.
						String showName = "나";

						// Records with an empty date or heart value add no row.
						if (Date.equals("") || BenifitHeart.equals(""))
							;
						else {

							// 연락처 목록에 있는지 조사
							IsMyMDN = FTypeMemberItemUtil.HasContactList(
									mContext, MDN);

							if (mdn.equals(MDN)) {
								IsMyMDN = true;
							} else {
								showName = FTypeMemberItemUtil
										.GetShowMemberNameFromNick(mContext,
												MDN, Name);
							}

							// IsMyMDN is true when the number is in the contacts or is the
							// device's own, and its negation is passed to the hyphen formatter.
							MDN = FTypeMemberItemUtil.GetHyphenPhoneNumber(
									MDN, !IsMyMDN);
							mUseHeartlist.add(new FTypeUseHeartData(showName,
									Date, BenifitHeart, MDN));
						}

					}
					// This runs after the whole page is processed, so the adapter is rebuilt once
					// with every row gathered so far.
					useHeartList();
				}
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return 0;
		}

		@Override
		public int OnResultFailed(int arg0, String errorCode, String errorMsg) {
			LogUtils.d("FTypeUseHeartListView", "OnResultFailed"
					+ "errorCode : " + errorCode + "errorMsg : " + errorMsg);
			mChecking = true;
			return 0;
		}
	};

	/**
	 * mProtocolUseHeartListCnt 응답 처리
	 */

	ProtocolObjectResponseListener<ResTotalCnt> mResponseUseHeartListCnt = new ProtocolObjectResponseListener<ResTotalCnt>() {
		@Override
		public int OnResultSuccess(int arg0, ResTotalCnt resTotalCnt) {
			LogUtils.d("FTypeUseHeartListView", "OnResultSuccess");
			mChecking = true;

			mUseHeartTextView.setVisibility(View.GONE);

			TotalItemCnt = resTotalCnt.resTotalCnt;

			// An empty count is treated as zero, which leads to the empty-state branch below.
			if (TotalItemCnt.equals(""))
				TotalItemCnt = "0";

			int TotalCount = Integer.parseInt(TotalItemCnt), pageItemCount = mItemCount, // 한
																							// 페이지에
																							// 나오는
																							// 데이터
																							// 개수
																							// 설정
					PageCount = TotalCount / pageItemCount, PageRemainder = TotalCount
							% pageItemCount;

			// Any remainder needs one extra page. Example: a total of 12 with a page size of 5
			// gives 2 full pages, remainder 2, so 3 pages.
			if (PageRemainder > 0)
				PageCount++;

			if (TotalCount == 0) {
				mUseHeartTextView.setVisibility(View.VISIBLE);
				mUseHeartListView.setVisibility(View.GONE);

			} else {
				PageItemCnt = Integer.toString(pageItemCount);
				PageNum = Integer.toString(PageCount);

				// The first page is requested right away, which moves PageIndex from "0" to "1".
				useHeartListRequest();
			}

			return 0;
		}

		@Override
		public int OnResultFailed(int arg0, String errorCode, String errorMsg) {
			LogUtils.d("FTypeUseHeartListView", "OnResultFailed" + "errorCode : "
					+ errorCode + "errorMsg : " + errorMsg);
			mChecking = true;
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("FTypeUseHeartListView", "OnRequestFailed");
			mChecking = true;
			return 0;
		}

	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Each call creates a new adapter over the full accumulated list. The next button stays
	 * enabled only while pages remain; for example, after page 2 of 3 it is enabled, and after
	 * page 3 it is disabled.
	 */
	public void useHeartList() {
		if (mUseHeartlist != null && mUseHeartlist.size() > 0) {

			mUseHeartTextView.setVisibility(View.INVISIBLE);
			mUseHeartListView.setVisibility(View.VISIBLE);

			mUseHeartListAdapter = new FTypeUseHeartListAdapter(mContext,
					R.layout.ftype_use_heart_list, mUseHeartlist);
			mUseHeartListView.setAdapter(mUseHeartListAdapter);

			int pageIndex = Integer.parseInt(PageIndex), pageNum = Integer
					.parseInt(PageNum);

			if (pageIndex < pageNum) {
				mBtnNext.setEnabled(true);
			} else {
				mBtnNext.setEnabled(false);
			}

		} else {
			// When no rows have been collected, the empty-state text is shown and the list is
			// hidden.
			mUseHeartTextView.setVisibility(View.VISIBLE);
			mUseHeartListView.setVisibility(View.INVISIBLE);
		}
	}

}
