/*
 * Declares the JPush message permission name as a string constant.
 */
package com.zaltalor.cloudprint;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String JPUSH_MESSAGE = ".permission.JPUSH_MESSAGE";
    }
}
