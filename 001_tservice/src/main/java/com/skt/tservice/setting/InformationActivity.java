/*
 * Shows a paged list of usage-information entries from the server and expands an entry's HTML body
 * when it is tapped. Startup sends a count request. Its success sets the page total and requests
 * the first page, and later pages are requested from onScroll when the last row comes into view.
 * Pages are appended to mListData, the same list the adapter was built on, so refreshing the
 * adapter is enough to show them. An entry's body is fetched the first time it is tapped and then
 * kept on the entry.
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
 * 이용안내
 */

public class InformationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

    private static final String LOG_TAG = InformationActivity.class.getName();

    private ListView mListView;
    private SettingNoticeInformationAdapter mAdapter;

    private ProtocolNoticeCnt mProtocolNoticeCnt;
    private ProtocolNoticeList mProtocolNoticeList;
    private ProtocolNoticeDetail mProtocolNoticeDetail;

    /**
     * Page size: each list request asks for a row range of at most this many entries, and the page
     * total is derived from it.
     */
    private final int MAX_COUNT = 20;
    private ArrayList<SettingNoticeInfoData> mListData = new ArrayList<SettingNoticeInfoData>();
    /**
     * Entry count reported by the server; it stays 0 until the count request succeeds and caps the
     * end index of each list request.
     */
    private int mInformationCnt = 0;
    /**
     * Defaults to 1, and with that value onScroll never asks for a second page.
     */
    private int mTotalPage = 1;
    /**
     * Number of pages already loaded, which is also the index of the next page; it rises only on a
     * successful list response, so a failed page is asked for again on the next scroll to the end.
     */
    private int mCurrPage = 0;
    /**
     * True while a list request is in flight; each of the three list callbacks clears it, so
     * onScroll cannot start overlapping requests.
     */
    private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

        TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
        titlebar.setSubPageEnable(true, "이용안내", false, null, this);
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
        // The adapter is built on mListData itself, so appending to that list and notifying the
        // adapter is how new rows appear.
        mAdapter = new SettingNoticeInformationAdapter(this, R.layout.setting_notice_row, mListData, SettingNoticeInformationAdapter.INFORMATION);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        // Only the count is requested here; the first page follows from its success callback, so
        // nothing is listed if the count request fails.
        getInformationCnt();

    }

    private void getInformationCnt(){
        // The trailing "1" is also passed to the list and detail requests, where NoticeActivity
        // passes "0" in the same places.
        mProtocolNoticeCnt.request(this, new ProtocolObjectResponseListener<ResNoticeCnt>() {
            @Override
            public int OnResultSuccess(int msgID, ResNoticeCnt resObject) {

                mInformationCnt = Integer.valueOf(resObject.resTotalCnt);
                // For example, 45 items gives (45 + 19) / 20 = 3 pages. A count of 20 or less keeps
                // the default of 1.
                if(mInformationCnt > MAX_COUNT) mTotalPage = (mInformationCnt + MAX_COUNT - 1) / MAX_COUNT;
                // The first page is requested only after the count and page total are set, because
                // the list range and onScroll both read them.
                reqeustNoticeList();

                LogUtils.d(LOG_TAG, "mInformationCnt : " + mInformationCnt);

                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                LogUtils.d(LOG_TAG, "errorCode : " + errorCode + " \nerrorMsg" + errorMsg);
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                LogUtils.d(LOG_TAG, "OnRequestFailed !!!");
                return 0;
            }
        }, null, "1");
    }


    /**
     * Clicks from the title bar's sub button arrive here and do nothing.
     */
    @Override
    public void onClick(View v) {
    }

    private void notifyDataSetChanged(){

        // The refresh is posted through runOnUiThread so the adapter is notified on the main
        // thread, whichever thread delivers the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Selection is set before either branch so the adapter can mark the tapped row on its next
        // redraw.
        mAdapter.setSelectedPosition(position);

        // An empty body marks an entry whose detail has not been loaded; a successful fetch stores
        // it, so later taps only redraw and scroll.
        if(mListData.get(position).getmContents().equals("")){
            reqeustNoticeDetail(position);
        }else{
            mAdapter.notifyDataSetChanged();
            mListView.smoothScrollToPosition(position);
        }
    }


    private void reqeustNoticeDetail(final int position){

        // The entry id is read at tap time, and position stays valid in the callback because rows
        // are only ever appended.
        String msgID = mListData.get(position).getmId();

        mProtocolNoticeDetail.request(this, new ProtocolObjectResponseListener<ResNoticeDetail>() {
            @Override
            public int OnResultSuccess(int msgID, ResNoticeDetail resObject) {

                // Storing the HTML on the entry lets the adapter render it and makes the empty
                // check in onItemClick fail next time.
                mListData.get(position).setmContents(resObject.resHtmlContent);

                notifyDataSetChanged();

                mListView.smoothScrollToPosition(position);

                LogUtils.d(LOG_TAG, "Contetns : " + resObject.resHtmlContent);

                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                // Both failure callbacks leave the body empty, so tapping the row again retries
                // the request.
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                return 0;
            }
        }, null, msgID, "1");

    }

    private void reqeustNoticeList(){

        isLoading = true;

        // With mCurrPage at 1 this gives rows 20 to 39, and with a count of 30 endNum is cut down
        // to 30.
        int startNum = mCurrPage * MAX_COUNT;
        int endNum = startNum + MAX_COUNT - 1;
        if(endNum > mInformationCnt) endNum = mInformationCnt;

        mProtocolNoticeList.request(this, new ProtocolObjectResponseListener<ResNotice>() {
            @Override
            public int OnResultSuccess(int msgID, ResNotice resObject) {
                mCurrPage++;

                // Rows come from the protocol object's getNoticeData() rather than from resObject
                // and are added after those already shown.
                mListData.addAll(mProtocolNoticeList.getNoticeData());
                notifyDataSetChanged();

                LogUtils.d(LOG_TAG, "list size : " + mProtocolNoticeList.getNoticeData().size());
                isLoading = false;
                return 0;
            }

            @Override
            public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
                LogUtils.d(LOG_TAG, "errorCode : " + errorCode + " \nerrorMsg" + errorMsg);
                // Only the list failure shows a toast in this screen; count and detail failures
                // are only logged or ignored.
                Toast.makeText(InformationActivity.this, "errorCode : " + errorCode + " \nerrorMsg" + errorMsg ,Toast.LENGTH_SHORT).show();
                isLoading = false;
                return 0;
            }

            @Override
            public int OnRequestFailed() {
                LogUtils.d(LOG_TAG, "OnRequestFailed !!!");
                isLoading = false;
                return 0;
            }
        }, null, startNum, endNum, "1");

    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // With 45 entries (3 pages), after page 1 mCurrPage is 1, so reaching the bottom loads
        // page 2 and then page 3, and at mCurrPage 3 the last check fails. The mCurrPage > 0 check
        // keeps scroll events fired before the first page arrives from requesting page 0 a second
        // time.
        if ((!isLoading) && (mCurrPage > 0) && (firstVisibleItem + visibleItemCount == totalItemCount && mCurrPage < mTotalPage)) {

            LogUtils.d(LOG_TAG, "call onScroll !!!");

            reqeustNoticeList();
        }
    }
}
