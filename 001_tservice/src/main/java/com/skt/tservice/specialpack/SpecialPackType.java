/*
 * Holds one group's title and description, which the adapter shows in the group header; only the
 * title has a setter.
 */
package com.skt.tservice.specialpack;

public class SpecialPackType {
	private String specialPackName;
	private String description;

	public SpecialPackType(String resPackName, String description) {
		this.specialPackName = resPackName;
		this.description = description;
	}

	public String getSpecialPackName() {
		return this.specialPackName;
	}

	public String getDescription() {
		return this.description;
	}

	public void setSpecialPackName(String specialPackName) {
		this.specialPackName = specialPackName;
	}
}
