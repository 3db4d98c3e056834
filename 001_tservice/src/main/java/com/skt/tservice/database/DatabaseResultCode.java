/*
 * Lists the result codes that TServiceDatabase.open() returns. Each code carries a number and a
 * description string.
 */
package com.skt.tservice.database;

public enum DatabaseResultCode {
	DB_RESULT_OK(100, "성공"), 
	DB_RESULT_NOT_FOUND_DB_TABLE(200, "database 찾을수 없음"), 
	DB_RESULT_INVALID_CONTEXT(201, "유효하지 않은 android context");

	private int code;

	private String description;

	private DatabaseResultCode(int code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Compares ordinals, so only DB_RESULT_OK counts as success.
	 */
	public boolean isSuccessCode() {
		return this.ordinal() == DB_RESULT_OK.ordinal();
	}


	public String getDescription() {
		return description;
	}
}
