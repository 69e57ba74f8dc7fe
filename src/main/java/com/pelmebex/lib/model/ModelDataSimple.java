package com.pelmebex.lib.model;

import java.io.Serializable;

/**
 * The base of the plain data holders that Gson fills from the server's replies.
 */
public class ModelDataSimple implements Serializable
{
	private static final long serialVersionUID = 1L;
}
