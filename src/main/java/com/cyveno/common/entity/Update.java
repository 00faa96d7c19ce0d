package com.cyveno.common.entity;

import java.io.Serializable;

public class Update extends CommonReceive implements Serializable {
	public String version;//The latest version number
	public String apk_url;//Download address
	public String update_content;//Update description
	/**
	 * Text, not a boolean; compare its string value.
	 */
	public String isforced_updating;//Whether to force updates
}
