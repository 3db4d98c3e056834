/*
 * Runs manual create, read, update and delete checks against content providers from buttons,
 * writing each step's output into a text view. A click on the message or app-list button removes
 * the table's rows through the ContentResolver, inserts ten rows, reads them back, changes the
 * first row, reads again, deletes that row and reads a final time. The uri field and the last-read
 * list are shared between the helpers: each select replaces the list that the following update or
 * delete takes element 0 from, so a select must run before either. Output is only appended, so the
 * text keeps growing across clicks.
 */
package com.skt.tservice.test;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.provider.TServiceAPI;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppInfoAPI;
import com.skt.tservice.provider.TServiceAppListAPI;
import com.skt.tservice.provider.TServiceLocalMessageAPI;

import java.util.ArrayList;

public class DatabaseTestActivity extends Activity implements View.OnClickListener {

	private TextView description;
	private TServiceLocalMessageAPI localMessageApi;
	private TServiceAppInfoAPI appInfoApi;
	private TServiceAppListAPI appListApi;

	/**
	 * Set by whichever test ran last; every insert, update and delete in this class targets it, so
	 * the test method must assign it before calling the helpers.
	 */
	private Uri uri;
	/**
	 * Replaced on each selectTestData call; updateTestData and deleteTestData read its first
	 * element, so an empty table makes get(0) throw.
	 */
	private ArrayList<MessageData> messageList;
	private ArrayList<AppListData> appList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.database_test_activity);

		((Button) findViewById(R.id.messageDB)).setOnClickListener(this);
		((Button) findViewById(R.id.appInfoDB)).setOnClickListener(this);
		((Button) findViewById(R.id.appListDB)).setOnClickListener(this);
		((Button) findViewById(R.id.appListDB)).setOnClickListener(this);
		description = (TextView) findViewById(R.id.description);
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id; ids without a case fall to default and do nothing.
		switch (v.getId()) {
		case R.id.messageDB:
			messageDBTest(TServiceAPI.TserviceType.LOCAL_MESSAGE);

			break;
		case R.id.appInfoDB:
			appInfoDBTest();
			break;
		case R.id.appListDB:
			appListDBTest();
			break;
		default:
			break;
		}

	}

	private void appListDBTest() {
		appListApi = TServiceAPIFactory.getAppListAPI();
		// The app-list tests use the URI returned for the APPINFO type by the app-list API, and
		// every later app-list helper reuses it.
		uri = appListApi.getContentUri(TServiceAPI.TserviceType.APPINFO);
		// A null selection asks the provider to delete all rows, so the ten inserts are not mixed
		// with rows from an earlier click.
		getContentResolver().delete(uri, null, null);

		insertAppListTest();

		selectAppListTest();

		updateAppListTest();

		selectAppListTest();

		// The delete removes only the first listed row, so with ten inserted rows the final select
		// should show nine.
		deleteAppListTest();
		description.append("delete Test result");
		description.append("\n*************************** \n");
		selectAppListTest();
	}

	private void appInfoDBTest() {

	}

	/**
	 * The table type is only passed on to the select step; the URI is always fixed to
	 * LOCAL_MESSAGE.
	 */
	private void messageDBTest(TServiceAPI.TserviceType tableType) {
		localMessageApi = TServiceAPIFactory.getLocalMessageAPI();
		uri = localMessageApi.getContentUri(TServiceAPI.TserviceType.LOCAL_MESSAGE);
		getContentResolver().delete(uri, null, null);

		insertTestData();

		selectTestData(tableType);

		updateTestData();

		selectTestData(tableType);

		deleteTestData();
		description.append("delete Test result");
		description.append("\n*************************** \n");
		selectTestData(tableType);

	}

	private void deleteTestData() {
		description.append("\ndelete Message Table Test !! \n");
		// Element 0 is whichever row the provider listed first in the preceding select, which is
		// not necessarily msgID "0".
		MessageData d = messageList.get(0);
		// The selection is built by concatenation, e.g. msgID='0'; for the first row, and the call
		// returns the number of rows removed.
		int resultNum = getContentResolver().delete(uri, "msgID".toString() + "='" + d.getMsgID() + "'; ", null);
		description.append("delete Test result row count = " + resultNum);
		description.append("\n*************************** \n");

	}

	private void updateTestData() {
		description.append("\ndelete Message Table Test !! \n");
		MessageData d = messageList.get(0);
		d.setMsgTitle("제목 변경됨");
		// ContentResolver.update returns the number of rows it changed; that count is what gets
		// written out here.
		int resultNum = getContentResolver().update(uri, d.getContentValues(), "msgID".toString() + "='" + d.getMsgID() + "'; ", null);
		description.append("update Test result row id = " + resultNum);
		description.append("\n*************************** \n");

	}

	private void selectTestData(TServiceAPI.TserviceType tableType) {
		// Reloads the whole table each call, which is why the select after update shows the
		// changed title.
		messageList = localMessageApi.getMessageAll(this);
		description.append("\nselect Message Table Test !! \n");
		for (MessageData data : messageList) {
			description.append(data.getMsgID() + " / " + data.isPopup() + " / " + data.getMsgType() + " / " + data.getMsgTitle() + " / " + data.getMsgUrl() + " / "
					+ data.isMsgRead() + "\n");
		}
		description.append("\n*************************** \n");

	}

	public void insertTestData() {

		description.append("\ninsert Message Table Test !! \n");
		// Writes ten rows whose msgID runs from "0" to "9" and whose title starts with the index;
		// every other field is the same in each row.
		for (int i = 0; i < 10; i++) {
			MessageData data = new MessageData(String.valueOf(i), 1, 0, i + "번째 제목", "http://messages.example/web/msg/20130528/memnut/index.html", 0, "201303101210",
					"201303201200", "0", "201303100100", 0);

			// insert returns the URI of the new row; the URIs are appended back to back with no
			// separator.
			Uri resultUri = getContentResolver().insert(uri, data.getContentValues());

			description.append(resultUri.toString());
		}
		description.append("\n*************************** \n");
	}
	
	
	private void deleteAppListTest() {
		description.append("\ndelete AppInfo Table Test !! \n");
		// Like the message test, the row changed or deleted is the first one from the last select.
		AppListData d = appList.get(0);
		int resultNum = getContentResolver().delete(uri, "packageName".toString() + "='" + d.getPackageName() + "'; ", null);
		description.append("delete Test result row count = " + resultNum);
		description.append("\n*************************** \n");

	}
	
	private void updateAppListTest() {
		description.append("\ndelete AppList DB Test !! \n");
		AppListData d = appList.get(0);
		d.setDescription("변경 Data");
		int resultNum = getContentResolver().update(uri, d.getContentValues(), "packageName".toString() + "='" + d.getPackageName() + "'; ", null);
		description.append("update Test result row id = " + resultNum);
		description.append("\n*************************** \n");

	}

	private void selectAppListTest() {
		// Also refreshes appList, which updateAppListTest and deleteAppListTest then read.
		appList = appListApi.getAppListAll(this);
		description.append("\nselect AppInfo Table Test !! \n");
		for (AppListData data : appList) {
			description.append(data.getPackageName() + " / " + data.getDescription() + " // " + "\n");
		}
		description.append("\n*************************** \n");
	}
	
	
	public void insertAppListTest() {

		description.append("\ninsert AppList Table Test !! \n");
		for (int i = 0; i < 10; i++) {
			// Only the package name, description and appID (the table's key) differ between rows,
			// e.g. "3package" for i = 3. The other fields are empty strings.
			com.skt.tservice.applist.data.AppListData data = new AppListData.Builder().setPackageName(i + "package").setIconUrl("").setDeviceAppVersion("").setTstorePID("").setDescription(i + "번 Data")
					.setAppID(String.valueOf(i)).setAppPrice("").setAppName("").build();
			
			Uri resultUri = getContentResolver().insert(uri, data.getContentValues());
			description.append(resultUri.toString());
		}
		description.append("\n*************************** \n");
	}
}
