/*
 * Shared constants: the preferences file name and z-index levels that order entities when drawn.
 */
package com.oblevex.firee.data;

public final class Const
{
    
    public static final String FILE_NAME = "resources";
    
    public static final int ZINDEX_LOW = 0;
    public static final int ZINDEX_MED = 100;
    
}
