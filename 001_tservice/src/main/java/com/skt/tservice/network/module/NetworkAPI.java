/*
 * Sends each request on a background NetworkThread and turns the reply into callbacks on the
 * registered NetworkResponseListener, run on the main thread by ResponseHandler. Progress and
 * error dialogs live in static fields, so all instances share at most one of each kind. A static
 * count of non-silent requests in flight decides when the progress dialog closes. The listener is
 * read only when a reply arrives; with none set, results are dropped and the failure popups stay
 * closed. When the server reports an expired session, the instance re-authenticates and sends its
 * last stored request again.
 */
package com.skt.tservice.network.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.common.control.CircleProgressDialog;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.consts.ErrorCode;
import com.skt.tservice.network.observer.RefreshObservable;
import com.skt.tservice.network.protocol.ProtocolFindMemberInfo;
import com.skt.tservice.network.protocol.ProtocolReAuthSession;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.NetworkUtil;

import java.lang.ref.WeakReference;

public class NetworkAPI {
    public static final String LOG_TAG				= NetworkAPI.class.getSimpleName();
    public final int MSG_REQUEST_RESULT 			= 100;


    public NetworkAPI(Looper looper) {
        mResponseHandler = new ResponseHandler(this);
    }

    public NetworkAPI() {
        mResponseHandler = new ResponseHandler(this);
    }




    /**
     * Bound to the main looper by its constructor, so every reply and every popup call below runs
     * on the UI thread, whatever thread called request.
     */
    public ResponseHandler mResponseHandler = null;


    /**
     * When false, server-side failures other than an expired session end without a toast of the
     * server's error message.
     */
    public void setShowErrorToast(boolean isShowErrorToast)
    {
        mIsShowErrorToast = isShowErrorToast;
    }

    public boolean getShowErrorToast()
    {
        return mIsShowErrorToast;
    }

    /**
     * Request Send
     * @param	url :   서버에 요청할 Url
     * @param	request : 요청 프로토콜 정보
     */
    public void request(Context context, String url, Channel request, int msgID, boolean isSilent)
    {
        // The flag stays on the instance: once set here it also applies to later four-argument
        // calls, and the handler reads it again when each reply arrives.
        mIsSilentMode = isSilent;
        request(context, url, request, msgID);
    }


    private NetworkResponseListener mListener = null;
    private Context            mContext		= null;
    private String             mUrl			= null;
    private Channel            mChannel 	    = null;
    private int				    mResMsgID		= 0;
    private boolean            mIsSilentMode	= false;
    /**
     * Read only by request, where it picks the re-authentication wording for the progress dialog.
     */
    private boolean            mIsReAuth     = false; // 재인증 여부
    private boolean			   mIsShowErrorToast = true;

    /**
     * Static, so it counts the non-silent requests of all instances together; request adds one,
     * and the handler removes one for every message, including the early failure messages.
     */
    private static NetworkRefCount  mRefCount	= new NetworkRefCount();

    /**
     * Precondition: msgID must differ from 0 and 1, because the handler takes those message types
     * as REQUEST_FAILED and REQUEST_FAILED_NETWORK_NOT_AVAILABLE.
     */
    public void request(Context context, String url, Channel request, int msgID) {
        mContext = context;
        // The reference is taken before the early returns because each of them still posts a
        // message, and handleMessage drops one reference per message. Without it, that message
        // would remove a reference held by another request.
        if(!mIsSilentMode){
            mRefCount.addRef();
            LogUtils.d(LOG_TAG, "addRef getCountRef() : " + mRefCount.getCountRef());
        }

        if(!NetworkUtil.isNetworkAvailable(context)){
            LogUtils.d(LOG_TAG, "request REQUEST_FAILED_NETWORK_NOT_AVAILABLE");
            mResponseHandler.sendEmptyMessage(ErrorCode.REQUEST_FAILED_NETWORK_NOT_AVAILABLE);
            return;
        }

        // While the shared network-error popup is up, no new call goes out: the request fails at
        // once with REQUEST_FAILED.
        if(isShowNetworkErrorPopup()){
            LogUtils.d(LOG_TAG, "request already ShowNetworkErrorPopup");
            mResponseHandler.sendEmptyMessage(ErrorCode.REQUEST_FAILED);
            return;
        }

        // Stored only for requests that actually go out, so the session-expired path can send the
        // most recent one again with the same URL, channel and msgID.
        mUrl = url;
        mChannel = request;
        mResMsgID = msgID;

        if(!isShowCircleProgressPopup()){
            showCircleProgressPopup(mIsReAuth);
        }

        // The thread posts exactly one message to mResponseHandler, carrying msgID on success or 0
        // on any exception.
        NetworkThread networkThread = new NetworkThread(url, request, mResponseHandler, msgID);
        networkThread.start();
    }

    public void setOnResponseResultListener(NetworkResponseListener listener){
        mListener = listener;
    }

    /**
     * Static and shared by all instances; request opens it, and ResponseHandler closes it on any
     * failure or once the shared count reaches zero.
     */
    private static CircleProgressDialog mCirclePopup = null;
    public boolean isShowCircleProgressPopup()
    {
        return (mCirclePopup == null)? false:mCirclePopup.isShowing();
    }

    /**
     * Needs mContext, which only request sets, so nothing shows before the first request or in
     * silent mode. Errors from building or showing the dialog are only printed, and the request
     * still goes out.
     */
    public void showCircleProgressPopup(boolean isReAuth){

        // CircleProgressPopup은 한개만 가진다.
        if(mContext!=null && !mIsSilentMode && (mCirclePopup == null || !mCirclePopup.isShowing())){
            int			title;
            int			message;
            if(isReAuth){
                title 	= R.string.network_retry_session_title;
                message	= R.string.network_retry_session_content;
            }else{
                title 	= R.string.network_waiting_title;
                message = R.string.network_waiting_content;
            }
            try{
                mCirclePopup = new CircleProgressDialog(mContext, mContext.getResources().getString(title), mContext.getResources().getString(message), true);
                mCirclePopup.setPositiveButton("취소", new View.OnClickListener() {public void onClick(View v) {}});
                mCirclePopup.show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no dialog exists or it is already closed; exceptions from dismiss are only
     * printed.
     */
    public void dismissCircleProgressPopup()
    {
        try
        {
            if(mCirclePopup!=null)
            {
                if(mCirclePopup.isShowing()) {
                    mCirclePopup.dismiss();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }



    }

    /**
     * Static like the progress dialog; while it shows, request refuses new calls.
     */
    private static PopupDialog mNetworkErrorPopup = null;
    public boolean isShowNetworkErrorPopup()
    {
        return (mNetworkErrorPopup == null)? false:mNetworkErrorPopup.isShowing();
    }

    /**
     * Like the progress dialog, it needs mContext and a non-silent instance, and it opens only
     * when none is already showing.
     */
    public void showNetworkErrorPopup(){

        // ConnectErrorPopup은 한개만 가진다.
        if(mContext!=null && !mIsSilentMode && (mNetworkErrorPopup == null || !mNetworkErrorPopup.isShowing())){
            mNetworkErrorPopup = new PopupDialog(mContext, mContext.getResources().getString(R.string.network_connect_error_title), mContext.getResources().getString(R.string.network_connect_error_content), true);
            mNetworkErrorPopup.setPositiveButton("확인", new View.OnClickListener() {public void onClick(View v) {}});
            mNetworkErrorPopup.show();
        }
    }

    /**
     * Shown by the handler when the device reports no network; holds a NetworkNotAvailableDialog
     * with a link to the wireless settings.
     */
    private static NetworkNotAvailableDialog  mNetworkNotAvailablePopup = null;
    public boolean isShowNetworkNotAvailablePopup()
    {
        return (mNetworkNotAvailablePopup == null)? false:mNetworkNotAvailablePopup.isShowing();
    }

    public void showNetworkNotAvailablePopup(){

        // NetworkNotAvailablePopup은 한개만 가진다.
        if(mContext!=null && !mIsSilentMode && (mNetworkNotAvailablePopup == null || !mNetworkNotAvailablePopup.isShowing())){
            mNetworkNotAvailablePopup = new NetworkNotAvailableDialog(mContext, true);
            mNetworkNotAvailablePopup.show();
        }
    }

    /**
     * Uses the same re-authentication wording as the progress dialog but is a separate static
     * dialog, which dismissCircleProgressPopup does not close; only clear closes it.
     */
    private static CircleProgressDialog mRetrySessionPopup = null;


    public boolean isShowRetrySessionPopup()
    {
        return (mRetrySessionPopup == null)? false:mRetrySessionPopup.isShowing();
    }

    public void showRetrySessionPopup(){

        // RetrySessionPopup은 한개만 가진다.
        if(mContext!=null && !mIsSilentMode && (mRetrySessionPopup == null || !mRetrySessionPopup.isShowing())){
            mRetrySessionPopup = new CircleProgressDialog(mContext, mContext.getResources().getString(R.string.network_retry_session_title), mContext.getResources().getString(R.string.network_retry_session_content), true);
            mRetrySessionPopup.setPositiveButton("취소", new View.OnClickListener() {public void onClick(View v) {}});
            mRetrySessionPopup.show();
        }
    }

    /**
     * 재인증 Request 성공, 실패 시 재인증 완료로 처리
     */
    ProtocolReAuthSession			mReAuthSession	= null;
    /**
     * On success, refreshes the member info for the observers and replays the last stored URL,
     * channel and msgID. On either failure, the original request gets no further callback.
     */
    private void reqReAuthSession()
    {
        mIsReAuth = true;
        mReAuthSession = new ProtocolReAuthSession();
        mReAuthSession.request(mContext, new ProtocolObjectResponseListener<ResMemberInfo>() {
            @Override
            public int OnResultSuccess(int msgID, ResMemberInfo obj) {
                // Order: the member-info request starts first, then the flag is cleared, then the
                // stored request goes out again through request, which counts it and shows
                // progress as for a new call.
                reqMemberInfo();
                mIsReAuth = false;
                request(mContext, mUrl, mChannel, mResMsgID);
                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                mIsReAuth = false;
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                mIsReAuth = false;
                return 0;
            }
        }, null);

    }

    /**
     * 회원 정보 조회
     */
    private void reqMemberInfo(){
        // Sets the same flag as re-authentication; only the two failure callbacks clear it, and on
        // success the caller clears it.
        mIsReAuth = true;

        new ProtocolFindMemberInfo().request(mContext, true, new ProtocolObjectResponseListener<ResMemberInfo>()
        {
            public int OnResultSuccess(int msgID, ResMemberInfo obj)
            {
                // Success goes out as a broadcast to every RefreshObservable observer; nothing is
                // returned.
                RefreshObservable.getInstance().notifyObservers(obj);
                return 0;
            }
            public int OnResultFailed(int msgID, String errorCode, String errorMsg)
            {
                mIsReAuth = false;
                return 0;
            }
            public int OnRequestFailed()
            {
                mIsReAuth = false;
                return 0;
            }
        }, null);
    }

    /**
     * Turns each message, from NetworkThread or from the early returns in request, into one
     * listener callback. The branch order matters because the early-return messages carry no
     * Channel.
     */
    private class ResponseHandler extends Handler {

		private final WeakReference<NetworkAPI> mInstance;
		


        public ResponseHandler(NetworkAPI instance) {
            // Main looper, so callbacks, dialogs and toasts all run on the UI thread.
            super(Looper.getMainLooper());
			// Held weakly; if the instance is gone, the message only lowers the shared count.
			mInstance = new WeakReference<NetworkAPI>(instance);
			
		}

		@Override
        public void handleMessage(Message message) {
            try {

                // Runs for every message, including the two failure codes, and balances the addRef
                // in request. The flag is read now, when the reply arrives, and not when the
                // request was sent.
                if (!mIsSilentMode) {
                    mRefCount.removeRef();
                }

                final NetworkAPI protocol = mInstance.get();

                if (protocol != null) {
                    // Null for the empty messages that request posts. After a NetworkThread
                    // exception it is an empty Channel with what 0, and the REQUEST_FAILED branch
                    // takes it before the header is checked.
                    Channel channel = (Channel) message.obj;

                    // request returns before opening the progress dialog in this case, so this
                    // branch leaves it alone; the popup opens only if a listener is set.
                    if (message.what == ErrorCode.REQUEST_FAILED_NETWORK_NOT_AVAILABLE)
                    {
                        LogUtils.d(LOG_TAG, "ResponseHandler NETWORK_NOT_AVAILABLE");
                        if (protocol.mListener != null) {
                            protocol.mListener.OnRequestFailed();

                            showNetworkNotAvailablePopup();
                        }
                    }
                    else if (message.what == ErrorCode.REQUEST_FAILED)
	                {
	                	dismissCircleProgressPopup();
                        LogUtils.d(LOG_TAG, "ResponseHandler REQUEST_FAILED");
	                    if (protocol.mListener != null) {
	                        protocol.mListener.OnRequestFailed();

	                        showNetworkErrorPopup();
	                    }
	                }
	                else if (channel == null || channel.header == null)
	                {
	                	// A parsed reply with no header, or a null body, counts as a request
	                	// failure: it closes the progress dialog and shows no popup.
	                	dismissCircleProgressPopup();
	                    if (protocol.mListener != null) {
	                        protocol.mListener.OnRequestFailed();
	                    }
	                }
	                else
	                {
	                	
	                	// Compared case-insensitively with "1"; any other resResult, null
	                	// included, goes to the failure branch.
	                	if(ErrorCode.REQUEST_RESULT_OK.equalsIgnoreCase(channel.header.resResult)){
	                        LogUtils.d(LOG_TAG, "ResponseHandler REQUEST_RESULT_OK");
	                		if (protocol.mListener != null) {
	                            protocol.mListener.OnResultSuccess(message, channel);
	                        }
                            LogUtils.d(LOG_TAG,"ResponseHandler mRefCount.getCountRef() : " + mRefCount.getCountRef());
                            // Closes the progress dialog only when no other non-silent request is
                            // outstanding. Example: with two requests out the count is 2; the
                            // first success leaves 1 and keeps the dialog, the second leaves 0 and
                            // closes it.
                            if(mRefCount.getCountRef() <= 0)
                            {
                                dismissCircleProgressPopup();
                            }

                        }
	                    else
	                    {
	                        LogUtils.d(LOG_TAG, "ResponseHandler REQUEST_RESULT_NOK[err code : " + channel.header.errorCode + ", err msg : "+ channel.header.errorMessage + "]");
	                    	if (protocol.mListener != null) {
	                            protocol.mListener.OnResultFailed(message, channel);
	                        }
	                    	
	                    	// On failure the progress dialog closes at once, whatever the count.
	                    	dismissCircleProgressPopup();

                            // Code 2009 starts re-authentication and shows no toast. The listener
                            // has already had OnResultFailed for this reply, and the request sent
                            // again after a successful re-authentication brings a second callback.
                            if(ErrorCode.SESSION_EXPIRED.equals(channel.header.errorCode)){
                                reqReAuthSession();
                            }
                            else if(mIsShowErrorToast){

                                Toast.makeText(mContext, channel.header.errorMessage, Toast.LENGTH_LONG).show();
                            }
	                    }
	                }
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Any exception above closes the progress popup and drops its reference, so the
                // next request builds a new one.
                if(isShowCircleProgressPopup())
                {
                    dismissCircleProgressPopup();
                }

                mCirclePopup = null;

            }
        }
    }


    /**
     * Static reset of the shared state: closes and drops all four shared dialogs and sets the
     * request count to zero, so the next request starts fresh.
     */
    public static void clear()
    {
        try {
            if (mNetworkErrorPopup != null && mNetworkErrorPopup.isShowing()) {
                mNetworkErrorPopup.dismiss();
            }

            mNetworkErrorPopup = null;

            if (mCirclePopup != null && mCirclePopup.isShowing()) {
                mCirclePopup.dismiss();
            }

            mCirclePopup = null;

            if (mNetworkNotAvailablePopup != null && mNetworkNotAvailablePopup.isShowing()) {
                mNetworkNotAvailablePopup.dismiss();
            }

            mNetworkNotAvailablePopup = null;

            if (mRetrySessionPopup != null && mRetrySessionPopup.isShowing()) {
                mRetrySessionPopup.dismiss();
            }

            mRetrySessionPopup = null;

            mRefCount.reset();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
