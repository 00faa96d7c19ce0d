/*
 * Mutable holder of five string fields with plain getters and setters and no validation. Every
 * field starts null until set, and nothing ties the fields to one another, so an instance may be
 * only partly filled.
 */
package com.miterel.driver.mylib.util;

public class CarInfo {
	private String attachId;
	private String id;
	private String name;
	private String papers;
	private String phone;

	public String getAttachId() {
		return attachId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPapers() {
		return papers;
	}

	public String getPhone() {
		return phone;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPapers(String papers) {
		this.papers = papers;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
