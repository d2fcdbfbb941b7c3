/*
 * Holds the string keys that WsSaveGraphicsValidator matches against the entries of a graphics
 * save request, plus readable labels that it hands to StringValidator as field names for error
 * reporting. The first group serves two purposes: as name prefixes for nested beans (an entry
 * named "mPoint2" matches MONITORING_POINT) and as keys read inside those nested beans. The second
 * group only labels which kind of element failed.
 */
package com.honeywell.ws.validator.graphics;

public interface IGraphicsMgmtValidationConstants
{
    // dynamic bean field names
    public static final  String MONITORING_POINT                       = "mPoint";
    public static final  String COMMANDABLE_POINT                      = "cPoint";
    public static final  String EXTERNAL_LINK                          = "extLink";
    public static final  String DEVICE                                 = "device";
    public static final  String TEXT_MSG                               = "txtMsg";
    public static final  String DISPLAY_NAME                           = "displayName";
    /**
     * LINK_TEXT and DISPLAY_TEXT share the value "text"; in an external link entry this key holds
     * the URL that is checked with isInvalidURL.
     */
    public static final  String LINK_TEXT                              = "text";
    public static final  String LAY_OUT                                = "layout";
    public static final  String NAME                                   = "name";
    /**
     * TEXT maps to "message", the key under which a text message entry stores its displayed
     * string.
     */
    public static final  String TEXT                                   = "message";
    public static final  String LOCATION_LINK                          = "locLink";
    public static final  String WEATHER_LINK                           = "weather";
    public static final  String LOCATION_PATH                          = "locationPath";
    public static final  String CHANNEL_NAME                           = "channelName";
    public static final  String DEVICE_NAME                            = "deviceName";
    public static final  String POINT_CLASSIFICATION                   = "classification";
    public static final  String DISPLAY_TEXT                           = "text";
    public static final  String FIELD_EDITOR_BINDING                   = "fieldBinding";
    public static final  String FIELD_EDITOR                           = "fieldEditor";
    public static final  String LABEL_BINDING                          = "lblBinding";
    public static final  String POINT_LABEL                            = "pointLabel";
    public static final  String BINDING_LABEL                          = "bindingLabel";
    // end of dynamic bean paramenters.

    public static final  String graphicsMonitoringPointName            = "Device Monitoring Point";
    public static final  String graphicsCommandablePointName           = "Device Commandable Point";
    public static final  String graphicsDeviceName                     = "Device Name";
    public static final  String graphicsExtLink                        = "External Link Name";
    public static final  String graphicsExtUrl                         = "External Link URL";
    public static final  String graphicsTextName                       = "Text Label Name";
    public static final  String graphicsTextField                      = "Text Field Name";
}
