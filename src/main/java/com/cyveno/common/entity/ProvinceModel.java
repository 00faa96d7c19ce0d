package com.cyveno.common.entity;

/**
 * A province of the address table; the shared application only keeps a list of them.
 */
public class ProvinceModel {
}
