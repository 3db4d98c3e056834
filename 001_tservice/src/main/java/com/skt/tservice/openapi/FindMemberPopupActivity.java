/*
 * Popup activity that handles an incoming open-API URI. It checks whether the user has joined and
 * been verified, then either opens the activity the URI names or sends the user to the intro
 * screen with the URI saved to resume later. onCreate reads the joined and verified flags from
 * preferences. When the stored joined flag is false, it asks the server again through
 * ProtocolFindMemberInfo and decides in the response callback; otherwise it decides at once.
 * processOpenApi does the routing and reads the intent's URI again itself, and the activity
 * finishes on every path, including server failures.
 */
package com.skt.tservice.openapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.skt.tservice.TserviceIntro;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.protocol.ProtocolFindMemberInfo;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

public class FindMemberPopupActivity extends BaseActivity{
	
	ProtocolFindMemberInfo mProtocolMemberInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Uri Data = getIntent().getData();
		// The "name" query parameter selects the target activity class; a null class later means
		// no target activity is opened.
		String callActivityID = Data.getQueryParameter("name");
		Class<?> className = OpenApiHandlerActivity.getActivityName(callActivityID);
		LogUtils.d("FindMemberPopupActivity", "uri : " + Data.toString());
		boolean isTserviceJoin = TServicePreference.getInstance().isTserviceJoined(getApplicationContext());
		boolean isVerifyUser = TServicePreference.getInstance().isVerifyUserPreference(getApplicationContext());
		
		// 미가입 상태로 저장된 경우 서버에서 회원 정보를 다시 확인
		if(!isTserviceJoin){
			// The activity stays open here; the callbacks in reqMemberInfo call finish once the
			// server answers or the request fails.
			reqMemberInfo(Data, className);
		}else{
			processOpenApi(isTserviceJoin, isVerifyUser);
			finish();
		}
		
		
	}
	
	
	
	private void reqMemberInfo(final Uri Data, final Class<?> className){
		mProtocolMemberInfo = new ProtocolFindMemberInfo();
		// Only the typed listener is supplied; null is passed for the channel listener.
		mProtocolMemberInfo.request(this, false, new ProtocolObjectResponseListener<ResMemberInfo>() {

			@Override
			public int OnResultSuccess(int msgID, ResMemberInfo resObject) {
				try {
					boolean isTserviceJoin = false, isVerifyUser = false;
					// The server sends both flags encrypted; each counts as true only when it
					// decrypts to "1", so any other value leaves it false.
					if (EncryptSDK.decrypt(resObject.resIsTServiceJoin)
							.equals("1")) {
						isTserviceJoin = true;
					}
					if (EncryptSDK.decrypt(resObject.resIsVerifyUser)
							.equals("1")) {
						isVerifyUser = true;
					}
					processOpenApi(isTserviceJoin,isVerifyUser);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
				return 0;
			}

			@Override
			public int OnResultFailed(int msgID, String errorCode,
					String errorMsg) {
				finish();
				return 0;
			}

			@Override
			public int OnRequestFailed() {
				finish();
				return 0;
			}
		}, null);
	}
	
	private void processOpenApi(boolean isTserviceJoin, boolean isVerifyUser) {
		Uri Data = getIntent().getData();
		String callActivityID = Data.getQueryParameter("name");
		Class<?> className = OpenApiHandlerActivity
				.getActivityName(callActivityID);

		// A user who has not joined gets a message and is sent to the intro activity, whatever the
		// target class is.
		if (!isTserviceJoin) {
			Toast.makeText(getApplicationContext(),
					"T서비스 회원 가입 및 명의 인증 완료 후 서비스를 이용 하실 수 있습니다.",
					Toast.LENGTH_LONG).show();
			// 가입 완료 후 이어서 처리할 요청을 저장
			TServicePreference.getInstance().saveNextOpenApiProcess(this,
					Data.toString());
			Intent intent = new Intent(FindMemberPopupActivity.this,
					TserviceIntro.class);
			startActivity(intent);
		} else {
			// For a user who joined but is not verified, verification is requested only when
			// isNeededVerifyForOpenApiProcess says this URI needs it; otherwise the target opens
			// as it would for a verified user.
			if (isVerifyUser == false) {
				if (OpenApiHandlerActivity
						.isNeededVerifyForOpenApiProcess(Data)) {
					Toast.makeText(getApplicationContext(),
							"명의 인증 후 서비스를 이용 하실 수 있습니다.",
							Toast.LENGTH_LONG).show();
					// The intro asks for verification and then opens the saved request.
					TServicePreference.getInstance().saveNextOpenApiProcess(this,
							Data.toString());
					Intent intent = new Intent(FindMemberPopupActivity.this,
							TserviceIntro.class);
					// verifyUserType is "0" when the preference marks the user as an individual
					// and "1" otherwise, so the initial "0" is only a default.
					String type = "0";
					if (TServicePreference.getInstance().isIndividual(
							FindMemberPopupActivity.this)) {
						type = "0";
					} else {
						type = "1";
					}
					intent.putExtra("verifyUserType", type);
					startActivity(intent);
				} else if (className != null) {

					startActivity(OpenApiHandlerActivity
							.makeActivityIntentParam(this, Data, className));
				}

			} else if (className != null) {
				// Verified users go straight to the target, provided the name mapped to a class.
				startActivity(OpenApiHandlerActivity.makeActivityIntentParam(this, Data, className));
			}
		}	
	}
	
	
}
