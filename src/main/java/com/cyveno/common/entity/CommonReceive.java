package com.cyveno.common.entity;

import java.io.Serializable;

/**
 * Receive data from the server parsed into an object. This class contains fields common to all entities (result code, result information, system time)
 *
 */
public class CommonReceive  implements Serializable{
	/**
	 * Every field is text, so success is compared as a string, not a boolean.
	 */
	public String success;
	public String msg;
	public String msg_casuseby;
    public String  systime;
    
}
