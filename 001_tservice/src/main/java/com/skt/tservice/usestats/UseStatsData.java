package com.skt.tservice.usestats;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.skt.tservice.database.TServiceDatabase;

/**
 * One row of the use-stats table. fastInsert and getContentValues write the same five columns and
 * never write id, so id matters only after a row is read back.
 */
public class UseStatsData implements TServiceDatabase.Insertable {
	
	/**
	 * DB 
	 * Table Column 
	 */
	private int id;
	private String actionId = null;
	private String targetId = null;
	private String type = null;
	private String url = null;
	private String time = null;
	/**
	 * 생성자
	 */
	public UseStatsData(Builder builder) {
		this.id = builder.id;
		this.actionId = builder.actionId;
		this.targetId = builder.targetId;
		this.type = builder.type;
		this.url = builder.url;
		this.time = builder.time;
	}
	/**
	 * 생성자
	 * */
	public UseStatsData(String mAction, String mTargetId, String mType, String mURL, String mTime) {
		this.actionId = mAction;
		this.targetId = mTargetId;
		this.type = mType;
		this.url = mURL;
		this.time = mTime;
	}

	/**
	 * @Override 
	 * 테이블의 데이터 입력 시 사용되는 메소드, Inserthelper객체를 사용하여 객체의 데이터 전달
	 */
	@Override
	public long fastInsert(DatabaseUtils.InsertHelper insertHelper) {
		// These column names must match the keys in getContentValues. Renaming a column means
		// changing both methods.
		insertHelper.bind(insertHelper.getColumnIndex("actionId"), this.actionId);
		insertHelper.bind(insertHelper.getColumnIndex("targetId"), this.targetId);
		insertHelper.bind(insertHelper.getColumnIndex("type"), this.type);
		insertHelper.bind(insertHelper.getColumnIndex("url"), this.url);		
		insertHelper.bind(insertHelper.getColumnIndex("time"), this.time);
		// InsertHelper.execute returns the new row id, or -1 if the insert failed.
		return insertHelper.execute();
	}
	
	/**
	 * @Override 테이블의 데이터 입력 시 사용되는 메소드,ContentValues객체를 사용하여 객체의 데이터 전달
	 */
	@Override
	public ContentValues getContentValues() {
		
		ContentValues cval = new  ContentValues();
		cval.put("actionId", this.actionId);
		cval.put("targetId", this.targetId);
		cval.put("type", this.type);		
		cval.put("url",this.url);
		cval.put("time", this.time);
		return cval;
	}
	/**
	 * 객체 아이디 반환 
	 * */
	public int getId() {
		return this.id;
	}
	/**
	 * 객체 아이디 설정 
	 * */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 활동 정보 아이디 반환
	 * */
	public String getActionId() {
		return actionId;
	}
	/**
	 * 활동 정보 아이디 설정
	 * */
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	/**
	 * 타겟 아이디 반환 
	 * */
	public String getTargetId() {
		return targetId;
	}
	/**
	 * 타겟 아이디 설정
	 * */
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	
	/**
	 *타입 아이디 반환  
	 * */
	public String getType() {
		return this.type;
	}
	/**
	 * 타입 아이디 설정
	 * */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * URL 반환
	 * */
	public String getUrl() {
		return this.url;
	}
	/**
	 *  URL 설정
	 * */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * 로그 시간 반환
	 * */
	public String getLogTime() {
		return this.time;
	}
	/**
	 * 로그 시간 설정
	 * */
	public void setLogTime(String time) {
		this.time= time;
	}
	
	/**
	 * UseStatsData를 Builder 하기 위한 클래스 
	 * */
	public static final class Builder {
		private int id;
		private String actionId = null;
		private String targetId = null;
		private String type = null;
		private String url = null;
		private String time = null;
		
		public Builder () {}
		
		public Builder setId(int id)
		{
			this.id = id;
			return this;
		}
		
		public Builder setActionId(String actionId)
		{
			this.actionId = actionId;
			return this;
		}
		
		public Builder setTargetId(String targetId)
		{
			this.targetId = targetId;
			return this;
		}
		
		public Builder setType(String type)
		{
			this.type = type;
			return this;
		}
		
		public Builder setUrl(String url)
		{
			this.url = url;
			return this;
		}
		
		public Builder setTime(String time)
		{
			this.time = time;
			return this;
		}
				
		public UseStatsData build() {
			return new UseStatsData(this);
		}
	}
}
