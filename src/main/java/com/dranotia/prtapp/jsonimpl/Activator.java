/*
 * Static holder for one SLF4J logger. The private constructor prevents instances, so all callers
 * share the logger through getLog.
 */
package com.dranotia.prtapp.jsonimpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the logger of the json conversion.
 */
public class Activator
{
	private static final Logger LOG = LoggerFactory.getLogger(Activator.class);
	
	private Activator()
	{}
	
	public static Logger getLog()
	{
		return LOG;
	}
}
