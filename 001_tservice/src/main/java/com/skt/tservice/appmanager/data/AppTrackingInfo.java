package com.skt.tservice.appmanager.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.skt.tservice.database.TServiceDatabase;

/**
 * 추천할 앱에 대한 데이터
 *
 */
public class AppTrackingInfo implements TServiceDatabase.Insertable {
    private String mPackageName = null;
    private String mLastCheckTime = null;
    private String mBeforeLastCheckTime = null;
    private int mInstalledSize= 0;
    private int mCount= 0;
    private int mBeforeCount= 0;
    
    public AppTrackingInfo (String packageName, String lastCheckTime, int count, int installedSize, String beforeLastCheckTime, int beforeCount)
    {
    	mPackageName = packageName;
    	mLastCheckTime = lastCheckTime;
    	mCount = count;
    	mInstalledSize = installedSize;
    	mBeforeCount = beforeCount;
    	mBeforeLastCheckTime = beforeLastCheckTime;
    }
    
    public String getPackageName() 	{ return mPackageName;	  					  }
    public String getLastCheckTime(){ return mLastCheckTime;            }
    public int getInstalledSize() { return mInstalledSize;            }
    public int getCount() { return mCount;            }
    public int getBeforeCount() { return mBeforeCount;            }
    public String getBeforeLastCheckTime() { return mBeforeLastCheckTime;            }
    
	@Override
	public long fastInsert(DatabaseUtils.InsertHelper insertHelper) 
	{
		insertHelper.bind(insertHelper.getColumnIndex("packageName") , mPackageName); 
		insertHelper.bind(insertHelper.getColumnIndex("lastCheckTime") , mLastCheckTime); 
		insertHelper.bind(insertHelper.getColumnIndex("count") , mCount); 
		insertHelper.bind(insertHelper.getColumnIndex("installedSize") , mInstalledSize); 
		insertHelper.bind(insertHelper.getColumnIndex("beforeLastCheckTime") , mBeforeLastCheckTime); 
		insertHelper.bind(insertHelper.getColumnIndex("beforeCount") , mBeforeCount); 
		
		return insertHelper.execute();
	}

	@Override
	public ContentValues getContentValues() 
	{
		ContentValues contentValues = new ContentValues(); 
		contentValues.put("packageName", mPackageName); 
		contentValues.put("lastCheckTime", mLastCheckTime); 
		contentValues.put("count", mCount); 
		contentValues.put("installedSize", mInstalledSize); 
		contentValues.put("beforeLastCheckTime", mBeforeLastCheckTime); 
		contentValues.put("beforeCount", mBeforeCount); 
		return contentValues;
	}

}
