/*
 * Shows one message as a popup window. It reads the message id, type, title, URL and server flag
 * from the launching intent, loads the URL into a height-capped web view with a JavaScript bridge,
 * and keeps the window invisible until the page finishes or fails to load. Every live popup is
 * recorded in a static list, and its index at creation sets how far its window is shifted up and
 * left. Buttons delete the message (on the server or in the local message manager), save a local
 * message to the server box after a capacity check, forward the URL by SMS or through com.skt.rcs,
 * or close while marking it read. Server delete and save results go to optional static listeners
 * shared by all popups.
 */
package com.skt.tservice.message.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.bannerview.NoticeListAdapter;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.common.control.data.SelectItemInfo;
import com.skt.tservice.message.MessageManagerIF;
import com.skt.tservice.message.OnMessageDeleteListener;
import com.skt.tservice.message.OnMessageSaveListener;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.network.common_model.msg.model.ReqMsgDeleteList;
import com.skt.tservice.network.common_model.msg.model.ReqMsgSaveList;
import com.skt.tservice.network.common_model.msg.model.ResMsgCnt;
import com.skt.tservice.network.common_model.msg.model.ResMsgDelete;
import com.skt.tservice.network.common_model.msg.model.ResMsgSave;
import com.skt.tservice.network.protocol.ProtocolMsgCnt;
import com.skt.tservice.network.protocol.ProtocolMsgDelete;
import com.skt.tservice.network.protocol.ProtocolMsgSave;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.openapi.OpenApiHandlerActivity;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.provider.TserviceUseStatsAPI;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class MessagePopupActivity extends BaseActivity {
		public final static String LOG_TAG = MessagePopupActivity.class
				.getSimpleName();
		/**
		 * Shared by every instance: entries are added in onCreate and removed in onDestroy, so the
		 * size is the number of live popups and also sets each new popup's cascade order.
		 */
		private static ArrayList<MessagePopupActivity> sPopupLists = new ArrayList<MessagePopupActivity>();
		static int sCntPopup = 0;
		/**
		 * Static, so one listener serves every popup and stays set until replaced; while null,
		 * nobody is told about server deletes.
		 */
		private static OnMessageDeleteListener mMessageDeleteListener = null;
		private static OnMessageSaveListener mMessageSaveListener = null;

		private TServiceAppBridge mBridge;
		private AutoHeightWebView mWebView = null;
		private String mMsgTitle = null;
		private String mMsgUrl = null;
		/**
		 * Key used for delete, save, read marking, the stats record and the URL-scheme handler.
		 */
		private String mMsgId = null;
		private int mMsgType = 0;
		private int mPopupOrder = 0;
		/**
		 * True when the message lives in the server box; it selects server or local delete and
		 * disables the save button.
		 */
		private boolean isServerMsg = false;
		private Context mContext = null;
		/**
		 * Kept invisible from the end of onCreate until the web client reports that the page
		 * finished or failed.
		 */
		private RelativeLayout mRootView = null;

		private View.OnClickListener mClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				// A server message is deleted through a one-item request, and the popup closes
				// only after the server confirms; a local message is removed from the message
				// manager and the popup closes at once.
				case R.id.btDelete:
					if (isServerMsg) {
						List<ReqMsgDeleteList> listDeleteID = new ArrayList<ReqMsgDeleteList>();
						ReqMsgDeleteList item = new ReqMsgDeleteList();
						item.reqMsgID = mMsgId;
						listDeleteID.add(item);
						reqDeleteMessage(listDeleteID);
					} else {
						MessageData item = MessageManagerIF.getInstance(
								getApplicationContext()).getMessageItem(
								mMsgId);

						MessageManagerIF.getInstance(getApplicationContext())
								.removeMessage(item);

						Toast.makeText(
								getApplicationContext(),
								getApplicationContext().getString(
										R.string.selected_item_deleted),
								Toast.LENGTH_SHORT).show();

						finish();
					}

					break;
				// The RCS entry is offered only when package com.skt.rcs is installed; MMS is
				// always offered and always comes last.
				case R.id.btFoward:

					final ArrayList<SelectItemInfo> arrlist = new ArrayList<SelectItemInfo>();
					PackageInfo joinT = PackageManager.getInstalledPackaged(
							mContext, "com.skt.rcs");
					if (joinT != null)
						arrlist.add(new SelectItemInfo("Joyn.T",
								joinT.applicationInfo.loadIcon(mContext
										.getPackageManager())));

					arrlist.add(new SelectItemInfo("MMS", mContext
							.getResources().getDrawable(R.drawable.popup_icon_mms)));

					SelectPopupDialog popup = new SelectPopupDialog(mContext,
							"전달",
							arrlist, false, true, true);

					popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// The branch is chosen by the entry title, so this literal must match
							// the title given to the MMS entry above.
							if(arrlist.get(position).mTitle.equals("MMS")){
								// An "sms:" URI with no number lets the user pick the recipient;
								// the body carries the device number from DeviceUtil.getMDN plus
								// the message URL. Any exception from starting the SMS app is
								// swallowed.
								Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
								sendIntent.putExtra("sms_body","["+DeviceUtil.getMDN(mContext)+"] 님이 T 메시지를 보냈습니다.\n" + mMsgUrl);
								try {
									startActivityForResult(sendIntent, 0);
								} catch (Exception e) {
								}
							}else{
								// Same text as the MMS branch, sent as plain text to com.skt.rcs
								// only; this launch is not wrapped in a try block.
								Intent sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,"["+DeviceUtil.getMDN(mContext)+"] 님이 T 메시지를 보냈습니다.\n" + mMsgUrl);
								sendIntent.setType("text/plain");
								sendIntent.setPackage("com.skt.rcs");
								startActivity(sendIntent);
							}
						}
					});
					popup.show();
					break;
				// Closing goes through onBackPressed so the read mark and stats record are written
				// before finishing.
				case R.id.btClose:
					onBackPressed();
					break;
				case R.id.btSave:
					// Only local messages can be saved; for server messages the button is also
					// disabled in onCreate.
					if (isServerMsg == false) {
						reqServerMessageCount();
					}
					break;
				}
			}
		};

		private WebViewClient mWebViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link the page tries to open is passed with the message id to
				// processUriScheme, and its boolean result tells WebView whether the load was
				// already handled.
				return OpenApiHandlerActivity.processUriScheme(
						MessagePopupActivity.this, "0", mMsgId, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The popup is shown even when loading fails, so it does not stay invisible
				// forever.
				MessagePopupActivity.this.mRootView
						.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView wview, String url) {
				super.onPageFinished(wview, url);
				MessagePopupActivity.this.mRootView
						.setVisibility(View.VISIBLE);
			}
		};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registering before reading the size gives the first live popup order 0, the next 1,
			// and so on. With popups at orders 0 and 1, if the first closes, the next one created
			// also gets order 1.
			sPopupLists.add(MessagePopupActivity.this);
			mContext = this;
			mPopupOrder = sPopupLists.size() - 1;
			LogUtils.d("Test", "[Create] CntShowPopup count : "
					+ sPopupLists.size());

			// The title feature must be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.tservice_message_popup_layout);
			// A PaintDrawable of color 0 is fully transparent, so only the layout's own background
			// shows; the window spans the screen width and wraps its content height.
			getWindow().setBackgroundDrawable(new PaintDrawable(0));
			getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			mWebView = (AutoHeightWebView) findViewById(R.id.wvMsgView);
			mMsgId = getIntent().getStringExtra("msgId");
			mMsgType = getIntent().getIntExtra("msgType", 0);
			mMsgTitle = getIntent().getStringExtra("msgTitle");
			mMsgUrl = getIntent().getStringExtra("msgURL");
			// Missing extras fall back to defaults; NewMessagePopupMaker never sets isServerMsg,
			// so popups it opens are treated as local messages.
			isServerMsg = getIntent().getBooleanExtra("isServerMsg", false);

			mBridge = new TServiceAppBridge(this);
			mBridge.setWebView(mWebView);
			// Page JavaScript reaches the bridge under the name "TServiceAppBridge", which needs
			// JavaScript to be enabled below.
			mWebView.addJavascriptInterface(mBridge, "TServiceAppBridge");

			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			mWebView.setHorizontalScrollBarEnabled(false);
			// A cached copy is used whenever one exists, even if stale; the network is used only
			// when nothing is cached.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			mWebView.loadUrl(mMsgUrl);
			mWebView.setWebViewClient(mWebViewClient);

			mRootView = (RelativeLayout) findViewById(R.id.llidMenuRoot);
			ImageView ivMsgType = (ImageView) findViewById(R.id.ivMsgType);
			TextView tvMsgTitle = (TextView) findViewById(R.id.tvMsgTitle);
			Button btnDelete = (Button) findViewById(R.id.btDelete);
			Button btnSave = (Button) findViewById(R.id.btSave);
			Button btnForward = (Button) findViewById(R.id.btFoward);
			Button btnClose = (Button) findViewById(R.id.btClose);

			// The type icon comes from NoticeListAdapter.getResIdByType for the message type.
			ivMsgType
					.setBackgroundResource(NoticeListAdapter.getResIdByType(mMsgType));
			tvMsgTitle.setText(mMsgTitle);

			if (isServerMsg == true) {
				btnSave.setEnabled(false);
			}

			btnDelete.setOnClickListener(mClickListener);
			btnForward.setOnClickListener(mClickListener);
			btnClose.setOnClickListener(mClickListener);
			btnSave.setOnClickListener(mClickListener);

			setWebViewMaxHeight();
			
			// Hidden until one of the web client callbacks above makes it visible.
			mRootView.setVisibility(View.INVISIBLE);
		}

		/**
		 * Caps the web view at the display height minus fixed dp allowances: title 53, menu 52,
		 * margins 10+15+15+15=55 and status bar 25, 185 dp in total. For example, at density 2.0
		 * on a 1280 px display the cap is 1280 − 370 = 910 px.
		 */
		private void setWebViewMaxHeight() {
			Display display = 
					((WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			
			float titleLayoutHeight = 53*outMetrics.density;
			float menuLayoutHeight = 52*outMetrics.density;
			float margin = (10 + 15 + 15 + 15)*outMetrics.density;
			
			float statuBarHeight = 25*outMetrics.density;
			
			mWebView.setMaxHeight((int) (display.getHeight()
					- (titleLayoutHeight + menuLayoutHeight + margin + statuBarHeight)));
		}

		/**
		 * Returns the live static list itself, so callers see later additions and removals.
		 */
		public static ArrayList<MessagePopupActivity> getPopupActivities() {
			return sPopupLists;
		}

		// Update Window Position!!
		@Override
		public void onAttachedToWindow() {
			super.onAttachedToWindow();
			View view = getWindow().getDecorView();
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view
					.getLayoutParams();

			LogUtils.d("Test", "onAttachedToWindow mPopupOrder count : "
					+ mPopupOrder);
			// Each order step moves the window 20 px toward the top-left on both axes, e.g. order
			// 2 gives x = y = -40. The change takes effect only when pushed through
			// updateViewLayout, and it relies on mPopupOrder having been set earlier in onCreate.
			lp.x = mPopupOrder * -20;
			lp.y = mPopupOrder * -20;

			getWindowManager().updateViewLayout(view, lp);
		}

		@Override
		public void onBackPressed() {

			// Marks the message read and adds a usage-stats item with the message id and URL
			// before closing.
			MessageManagerIF.getInstance(getApplicationContext()).setMessageRead(mMsgId);
			TserviceUseStatsAPI.newInstance().addItem(mContext, "0",
					mMsgId, "3", mMsgUrl);
			finish();
		}

		@Override
		protected void onDestroy() {
			// Removal keeps the list size equal to the number of live popups; popups still open
			// keep the order they got at creation.
			sPopupLists.remove(MessagePopupActivity.this);
			LogUtils.d("Test", "[Destroy] CntShowPopup Dcount : "
					+ sPopupLists.size());
			super.onDestroy();
		}

		/**
		 * On success, the delete listener (if set) gets the server response and the popup closes;
		 * either failure only shows a toast and leaves the popup open.
		 */
		private void reqDeleteMessage(List<ReqMsgDeleteList> listDeleteID) {
			ProtocolMsgDelete msgDelete = new ProtocolMsgDelete();
			msgDelete.request(this, listDeleteID,
					new ProtocolObjectResponseListener<ResMsgDelete>() {

						@Override
						public int OnResultSuccess(int msgID, ResMsgDelete resObject) {
							if (mMessageDeleteListener != null)
								mMessageDeleteListener.onMessageDeleted(resObject);//MessageData has been deleted.
							finish();
							return 0;
						}

						@Override
						public int OnResultFailed(int resultID, String errorCode,
								String errorMsg) {
							Toast.makeText(getApplicationContext(),
									"보관 메시지 삭제 실패", Toast.LENGTH_SHORT).show();
							return 0;
						}

						@Override
						public int OnRequestFailed() {
							Toast.makeText(getApplicationContext(),
									"보관 메시지 삭제 요청 실패", Toast.LENGTH_SHORT)
									.show();
							return 0;
						}
					});
		}

		/**
		 * Asks the server for box counts before saving.
		 */
		private void reqServerMessageCount() {
			ProtocolMsgCnt msgMsgCnt = new ProtocolMsgCnt();
			msgMsgCnt
					.request(this, new ProtocolObjectResponseListener<ResMsgCnt>() {

						@Override
						public int OnResultSuccess(int msgID, ResMsgCnt resObject) {
							// Both counts arrive as strings; Integer.valueOf throws
							// NumberFormatException on non-numeric text.
							int maxMsgCount = Integer.valueOf(resObject.resTotalMaxCount);
							int savedMsgCount = Integer.valueOf(resObject.resTotalCount);

							// Saves only if one more message fits: with max 100, 99 saved allows
							// it, while 100 saved shows the box-full toast. Failures of the count
							// request are ignored silently.
							if (maxMsgCount >= savedMsgCount + 1) {
								List<ReqMsgSaveList> listSaveID = new ArrayList<ReqMsgSaveList>();
								ReqMsgSaveList item = new ReqMsgSaveList();
								item.reqMsgID = mMsgId;
								listSaveID.add(item);
								requestSaveMessage(listSaveID);
							} else {
								Toast.makeText(getApplicationContext(),
										"보관함이 가득 차서 저장할 수 없습니다", Toast.LENGTH_SHORT).show();
							}
							return 0;
						}

						@Override
						public int OnResultFailed(int msgID, String errorCode,
								String errorMsg) {
							return 0;
						}

						@Override
						public int OnRequestFailed() {
							return 0;
						}
					});
		}

		/**
		 * On success, the save listener (if set) gets the response and the popup closes; a result
		 * failure is silent and a request failure shows a toast.
		 */
		private void requestSaveMessage(List<ReqMsgSaveList> listSaveMsdId) {
			ProtocolMsgSave protocolMsgSave = new ProtocolMsgSave();
			protocolMsgSave.request(this, listSaveMsdId,
					new ProtocolObjectResponseListener<ResMsgSave>() {

						@Override
						public int OnResultSuccess(int msgID, ResMsgSave resObject) {
							if (mMessageSaveListener != null)
								mMessageSaveListener.onMessageSaved(resObject);
							finish();
							return 0;
						}

						@Override
						public int OnResultFailed(int msgID, String errorCode,
								String errorMsg) {
							return 0;
						}

						@Override
						public int OnRequestFailed() {
							Toast.makeText(getApplicationContext(),
									"보관함 저장 요청 실패", Toast.LENGTH_SHORT).show();
							return 0;
						}
					});
		}

		/**
		 * Replaces the listener shared by all popups; passing null stops the notifications.
		 */
		public static void setOnMessageDeleteListener(
				OnMessageDeleteListener listener) {
			mMessageDeleteListener = listener;
		}

		public static void setOnMessageSaveListener(
				OnMessageSaveListener listener) {
			mMessageSaveListener = listener;
		}
}
