/*
 * Holds a fare entry's plan name, id and name, set once by a constructor and read back through
 * getters.
 */
package com.skt.tservice.faresetting.data;

public class FareListData {
	private String planName;
	private String id;
	private String name;
	
	
	public FareListData(String planName, String id, String name) {
		super();
		this.planName = planName;
		this.id = id;
		this.name = name;
	}
	
	/**
	 * The name-only form leaves planName and id null.
	 */
	public FareListData(String name) {
		super();
		this.name = name;
	}

	public String getPlanName() {
		return planName;
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
}
