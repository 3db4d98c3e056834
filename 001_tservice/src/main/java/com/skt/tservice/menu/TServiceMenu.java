/*
 * Shows a dropdown popup whose menu entries come from a string array resource, and opens a screen
 * for the entry the user taps. init inflates the layout and fills TServiceMenuListAdapter from the
 * array, leaving out the roaming entry unless CommonUtils.isTserviceEmbeddedApp is true. It then
 * wires the close button and the list clicks. A tapped row is matched by its visible label text,
 * so the labels in the resource, the literals here and those in the adapter must stay identical.
 * Each entry that leaves the menu dismisses it through mDismissHandler. refreshMenuBtn picks the
 * close button background from the new-version and new-notice preferences.
 */
package com.skt.tservice.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.appmanager.AppManagerActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.faresetting.FareSettingActivity;
import com.skt.tservice.infoview.MembershipInfoView;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.message.AllMessageBoxActivity;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.SettingActivity;
import com.skt.tservice.specialpack.SpecialPackActivity;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.RoamingUtil;

public class TServiceMenu extends PopupWindow{
	private TServiceMenuListAdapter mAdapter			= null;
	private Context mContext							= null;
	private View mPopupView;
	/**
	 * Dismisses the popup when a message arrives, but only if it is still showing. Any exception
	 * from dismiss is swallowed. The no-argument Handler binds to the looper of the thread that
	 * constructs the menu.
	 */
	private Handler	mDismissHandler						= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(TServiceMenu.this.isShowing()) {
				try {
					TServiceMenu.this.dismiss();
				}
				catch (Exception e) {
				}
				
			}
		}
	};
	
	public TServiceMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public TServiceMenu(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Order matters here: mPopupView must be inflated before refreshMenuBtn runs, because that
	 * method looks up the close button inside it.
	 */
	private void init(Context context) {
		mContext = context;
		mPopupView = LayoutInflater.from(context).inflate(R.layout.tservice_menu_layout, null);
		
		//팝업 윈도우의 폭, 높이 설정
		setBackgroundDrawable(new BitmapDrawable());	//배경 이미지 트렌스 파래시 
		setContentView(mPopupView);
		refreshMenuBtn();
		
		setHeight( LinearLayout.LayoutParams.WRAP_CONTENT );
		setWidth( LinearLayout.LayoutParams.WRAP_CONTENT );
		setOutsideTouchable(false);
		setFocusable(true);
	    setTouchable(true);
	    
		mAdapter = new TServiceMenuListAdapter(context);

		String[] menus = context.getResources().getStringArray(R.array.tserver_menu_list);
		for(String menu : menus) {
			// Every label except the roaming one is always added. For example, with the
			// embedded-app check false, a six-label array yields five adapter rows.
			if(!menu.equals("로밍 모드로 전환하기") || CommonUtils.isTserviceEmbeddedApp(mContext)) {
				mAdapter.addItem(menu);
			}
		}
		
		Button btCloseMenu = (Button)mPopupView.findViewById(R.id.btCloseMenu);
		btCloseMenu.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TServiceMenu.this.dismiss();
			}
		});
		
		ListView lvMenu = (ListView) mPopupView.findViewById(R.id.lvMenu);
		lvMenu.setAdapter(mAdapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				
				Intent intent = null;
				// The label is read back from the row's TextView, so dispatch depends on the exact
				// text that the adapter's getView set.
				TextView tvMenuName = (TextView)view.findViewById(R.id.tvMenuName);
				final String name = tvMenuName.getText().toString();
				
				if(name.equals("Message 전체 보기")) {
					intent = new Intent(mContext.getApplicationContext(), AllMessageBoxActivity.class);
				} else if(name.equals("App 정리")) {
					intent = new Intent(mContext.getApplicationContext(), AppManagerActivity.class);
				} else if(name.equals("Special Pack 보기")) {
					intent = new Intent(mContext.getApplicationContext(), SpecialPackActivity.class);
				} else if(name.equals("로밍 모드로 전환하기")) {
					// The roaming entry builds no intent. It returns early so the shared
					// start-activity path below is skipped, and still queues the dismiss.
					RoamingUtil.runRoamingApp(mContext);
					mDismissHandler.sendMessageDelayed(Message.obtain(mDismissHandler), 1);
					return;
				} else if(name.equals("요금 잔량 보기 설정")) {
					// An unverified user gets a dialog instead of the fare screen. Its button
					// starts the verification activity with verifyUserType "0" for an individual
					// and "1" otherwise. The menu is dismissed right after the dialog is shown,
					// and the dialog itself stays open.
					if(TServicePreference.getInstance().isVerifyUserPreference(mContext) == false) {
						PopupDialog popup = new PopupDialog(mContext, "안내", "명의자 인증을 하지 않아 요금 잔량을 조회할 수 없습니다.", true);
						popup.setPositiveButton("명의인증하기", new View.OnClickListener( ) {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(mContext, TserviceVerifyUserActivity.class);
								String type;
								if(TServicePreference.getInstance().isIndividual(mContext)) {
									type = "0";
								} else {
									type = "1";
								}
								intent.putExtra("verifyUserType", type);
								mContext.startActivity(intent);
								MembershipInfoView.isPopupRequest();
							}
						});
						popup.show();
						mDismissHandler.sendMessageDelayed(Message.obtain(mDismissHandler), 1);
						return ;
					} else {
						intent = new Intent(mContext.getApplicationContext(), FareSettingActivity.class);
					}
				} else if(name.equals("환경설정")) {
					intent = new Intent(mContext.getApplicationContext(), SettingActivity.class);
				}
				
				if(mContext != null) {
					// CLEAR_TOP with SINGLE_TOP brings back an instance of the target activity
					// that is already in the task, clearing the activities above it, rather than
					// stacking a duplicate.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mContext.startActivity(intent);
					mDismissHandler.sendMessageDelayed(Message.obtain(mDismissHandler), 1);
				}
			}
		});
		
	}
	
	/**
	 * Can be called again after construction to re-read both preference flags. If either flag is
	 * set, the close button gets the "new" selector. The null check covers a layout that has no
	 * close button.
	 */
	public void refreshMenuBtn( ) {
		Button btCloseMenu = (Button)mPopupView.findViewById(R.id.btCloseMenu);
		if(btCloseMenu != null) {
			if(TServicePreference.getInstance().isNewVersion(mContext) == true || TServicePreference.getInstance().isNewNoti(mContext) == true) {
				btCloseMenu.setBackgroundResource(R.drawable.menulist_btn_new_selector);
			} else {
				btCloseMenu.setBackgroundResource(R.drawable.menulist_btn_selector);
			}
		}
	}
	
}
