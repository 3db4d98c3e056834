/*
 * Shows the notice list in pages from the server and expands a notice's HTML body when it is
 * tapped. On create, a count request sets the total page number and its success requests the first
 * page. onScroll asks for each further page when the last row is visible, the previous request has
 * finished and pages remain. Loaded rows are appended to mListData, which backs the adapter. Each
 * notice's body is fetched on its first tap and stored on the row, so later taps only reselect it.
 */
package com.skt.tservice.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.set.model.ResNotice;
import com.skt.tservice.network.common_model.set.model.ResNoticeCnt;
import com.skt.tservice.network.common_model.set.model.ResNoticeDetail;
import com.skt.tservice.network.protocol.ProtocolNoticeCnt;
import com.skt.tservice.network.protocol.ProtocolNoticeDetail;
import com.skt.tservice.network.protocol.ProtocolNoticeList;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.setting.adapter.SettingNoticeInformationAdapter;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

/**
 * 공지사항
 */

public class NoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

    private static final String LOG_TAG = NoticeActivity.class.getName();

    private ListView mListView;
    private SettingNoticeInformationAdapter mAdapter;

    private ProtocolNoticeCnt mProtocolNoticeCnt;
    private ProtocolNoticeList mProtocolNoticeList;
    private ProtocolNoticeDetail mProtocolNoticeDetail;

    /**
     * Page size used both for the request range and for the page total.
     */
    private final int MAX_COUNT = 20;
    private ArrayList<SettingNoticeInfoData> mListData = new ArrayList<SettingNoticeInfoData>();
    /**
     * Notice count from the server; 0 until the count request succeeds, and used as the upper
     * bound for each requested range.
     */
    private int mNoticeCnt = 0;
    /**
     * Stays 1 when the count is 20 or fewer, which stops onScroll from asking for more after the
     * first page.
     */
    private int mTotalPage = 1;
    /**
     * Pages loaded so far and index of the next page; incremented only in the list success
     * callback.
     */
    private int mCurrPage = 0;
    /**
     * Set before each list request and cleared in each of its three callbacks, which keeps
     * onScroll from issuing a second request while one is pending.
     */
    private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

        TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
        titlebar.setSubPageEnable(true, "공지사항", false, null, this);
        if (titlebar.getSubButton() != null) {
            titlebar.getSubButton().setOnClickListener(this);
        }

        init();
	}

    private void init(){

        mProtocolNoticeCnt = new ProtocolNoticeCnt();
        mProtocolNoticeList = new ProtocolNoticeList();
        mProtocolNoticeDetail = new ProtocolNoticeDetail();

        mListView = (ListView) findViewById(R.id.noticeList);
        // The adapter shares mListData; the last argument is the literal 1, where
        // InformationActivity passes the INFORMATION constant.
        mAdapter = new SettingNoticeInformationAdapter(this, R.layout.setting_notice_row, mListData, 1);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        // The first page depends on this count request succeeding, since only its success callback
        // calls reqeustNoticeList.
        getNoticeCnt();

    }


    private void notifyDataSetChanged(){

        // Posting through runOnUiThread keeps the adapter update on the main thread whatever
        // thread runs the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void reqeustNoticeList(){

        isLoading = true;

        // For mCurrPage 0 the range is 0 to 19, and for page 1 it is 20 to 39, or 20 to 30 when
        // only 30 notices exist.
        int startNum = mCurrPage * MAX_COUNT;
        int endNum = startNum + MAX_COUNT - 1;
        if(endNum > mNoticeCnt) endNum = mNoticeCnt;

        LogUtils.d(LOG_TAG, "startNum : " + startNum + "  /// endNum : " + endNum);

        mProtocolNoticeList.request(this, new ProtocolObjectResponseListener<ResNotice>() {
            @Override
            public int OnResultSuccess(int msgID, ResNotice resObject) {


                // Advancing here, and not in the failure callbacks, means a failed page keeps the
                // same range for the next attempt.
                mCurrPage++;

                // Inserting at mListData.size() appends the page after the rows already shown.
                mListData.addAll(mListData.size(), mProtocolNoticeList.getNoticeData());
                // The adapter is notified directly here, while the detail callback goes through
                // the runOnUiThread helper.
                mAdapter.notifyDataSetChanged();

                isLoading = false;

                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                LogUtils.d(LOG_TAG, "errorCode : " + errorCode + " \nerrorMsg" + errorMsg);
                // A list error is only logged; mCurrPage is left as it was, so the next scroll to
                // the bottom retries the same range.
                isLoading = false;
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                LogUtils.d(LOG_TAG, "OnRequestFailed !!!");
                isLoading = false;
                return 0;
            }
        }, null, startNum, endNum, "0");

    }

    private void getNoticeCnt(){
        mProtocolNoticeCnt.request(this, new ProtocolObjectResponseListener<ResNoticeCnt>() {
            @Override
            public int OnResultSuccess(int msgID, ResNoticeCnt resObject) {

                // The page total is set before the first page is requested, because onScroll
                // compares mCurrPage against it.
                mNoticeCnt = Integer.valueOf(resObject.resTotalCnt);
                // For example, 30 notices gives (30 + 19) / 20 = 2 pages, so onScroll stops after the
                // second page. At 20 or fewer the total stays 1.
                if(mNoticeCnt > MAX_COUNT) mTotalPage = (mNoticeCnt + MAX_COUNT - 1) / MAX_COUNT;
                // Requested only after the count is known, because endNum is capped by mNoticeCnt.
                reqeustNoticeList();

                LogUtils.d(LOG_TAG, "NoticeCnt : " + mNoticeCnt);

                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                LogUtils.d(LOG_TAG, "errorCode : " + errorCode + " \nerrorMsg" + errorMsg);
                // A count error is shown as a toast, and since no page is requested the list stays
                // empty.
                Toast.makeText(NoticeActivity.this, "errorCode : " + errorCode + " \nerrorMsg" + errorMsg ,Toast.LENGTH_SHORT).show();
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                LogUtils.d(LOG_TAG, "OnRequestFailed !!!");
                return 0;
            }
        }, null, "0");
    }

    /**
     * Clicks from the title bar's sub button reach this listener and are ignored.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The selection is updated before branching so both paths redraw with the tapped row
        // selected.
        mAdapter.setSelectedPosition(position);

        // An empty body means the notice text has not been fetched; once a fetch succeeds the text
        // stays on the row and no further request is made.
        if(mListData.get(position).getmContents().equals("")){
            reqeustNoticeDetail(position);
        }else{
            mAdapter.notifyDataSetChanged();
            mListView.smoothScrollToPosition(position);
        }
    }


    private void reqeustNoticeDetail(final int position){

        // The notice id is captured at tap time; position remains valid in the callback because
        // rows are only appended.
        String msgID = mListData.get(position).getmId();

        mProtocolNoticeDetail.request(this, new ProtocolObjectResponseListener<ResNoticeDetail>() {
            @Override
            public int OnResultSuccess(int msgID, ResNoticeDetail resObject) {

                // Writing into the existing row object is enough for the adapter, which reads from
                // the same list.
                mListData.get(position).setmContents(resObject.resHtmlContent);

                notifyDataSetChanged();

                mListView.smoothScrollToPosition(position);

                LogUtils.d(LOG_TAG, "Contetns : " + resObject.resHtmlContent);

                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                LogUtils.d(LOG_TAG, "errorCode : " + errorCode + " \nerrorMsg" + errorMsg);
                // On a detail error the body stays empty, so a later tap on the same row requests
                // it again.
                Toast.makeText(NoticeActivity.this, "errorCode : " + errorCode + " \nerrorMsg" + errorMsg ,Toast.LENGTH_SHORT).show();
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                LogUtils.d(LOG_TAG, "OnRequestFailed !!!");
                return 0;
            }
        }, null, msgID, "0");

    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // With 30 notices the total is 2 pages, so one scroll to the bottom after the first page
        // loads page 2, and after that mCurrPage equals mTotalPage. mCurrPage > 0 blocks requests
        // from scroll events that fire before the first page has arrived.
        if ((!isLoading) && (mCurrPage > 0) && (firstVisibleItem + visibleItemCount == totalItemCount && mCurrPage < mTotalPage)) {

            LogUtils.d(LOG_TAG, "call onScroll !!!");

            reqeustNoticeList();
        }
    }
}
