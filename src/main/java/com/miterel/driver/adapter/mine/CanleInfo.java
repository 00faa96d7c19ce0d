/*
 * Plain string holder for one entry: descrip, id, penalty, effdate and invoice. Every field has a
 * setter, but only descrip, id and penalty have getters.
 */
package com.miterel.driver.adapter.mine;

public class CanleInfo {
	private String descrip;
	private String id;
	private String penalty;
	private String effdate;
	private String invoice;

	public String getDescrip() {
		return descrip;
	}

	public String getId() {
		return id;
	}

	public String getPenalty() {
		return penalty;
	}

	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}

	public void setEffdate(String effdate) {
		this.effdate = effdate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setPenalty(String penalty) {
		this.penalty = penalty;
	}
}
