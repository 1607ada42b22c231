package com.oblevex.firee.data;

public final class Const
{
    
    public static final String FILE_NAME = "resources";
    
    public static final int ZINDEX_LOW = 0;
    /**
     * Factory uses the literal 100, equal to this value, for its z-indexes.
     */
    public static final int ZINDEX_MED = 100;
    
}
