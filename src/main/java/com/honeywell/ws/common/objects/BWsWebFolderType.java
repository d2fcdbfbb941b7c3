package com.honeywell.ws.common.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWsWebFolderType identifies the type of container where the WebStation web folder
 * is located.
 */

public final class BWsWebFolderType extends BFrozenEnum
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    public static final int SERVLET_CONTAINER = 0;
    public static final int FILESYSTEM_CONTAINER = 1;
    public static final int JAR_CONTAINER = 2;

    /**
     * Ordinals run 0 to 2 without gaps.
     */
    public static final BWsWebFolderType servletContainer = new BWsWebFolderType(0);
    public static final BWsWebFolderType filesystemContainer = new BWsWebFolderType(1);
    public static final BWsWebFolderType jarContainer = new BWsWebFolderType(2);

    public static final Type TYPE = Sys.loadType(BWsWebFolderType.class);

    public final Type getType()
    {
        return TYPE;
    }

    public static final BWsWebFolderType make(int ordinal)
    {
        // All members share one range; servletContainer is only the handle used to reach it.
        return (BWsWebFolderType)servletContainer.getRange().get(ordinal, false);
    }

    public static final BWsWebFolderType make(String tag)
    {
        return (BWsWebFolderType)servletContainer.getRange().get(tag);
    }

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Private constructor.
     *
     * @param  atomID is the unique integer ID of the enum
     */
    private BWsWebFolderType(int atomID)
    {
        super(atomID);
    }
}
