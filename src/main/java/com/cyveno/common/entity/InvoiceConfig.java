/*
 * Serializable entry of invoiceConfiglist holding an enterprise code, key and secret.
 */
package com.cyveno.common.entity;

public class InvoiceConfig implements java.io.Serializable {

	  public String enterprise_code;
	  public String login_key;
	  public String login_secret;
}
