/*
 * Shared string constants for the device management actions. The first group are hierarchical
 * privilege paths, which actions pass to ActionUtil.hasPrivilege before they run. The remaining
 * groups are keys, which actions pass to ActionUtil.setNoPrivilege with a readable message when
 * that check fails. The interface holds no methods or state; actions read the constants directly.
 * The same hasPrivilege call also takes device slot paths, so these fixed paths and per-device
 * access are checked through one mechanism.
 */
package com.honeywell.ws.device.mgmt.actions;

public interface PrivilegeConstants 
{
    /*******************************
     * PRIVILEGES 
    *******************************/
    public static final String DEVICE_SUMMARY = "/WebVision/Devices/Summary";
    public static final String ADD_DEVICE = "/WebVision/Devices/Summary/Add";
    public static final String DELETE_DEVICE = "/WebVision/Devices/Summary/Delete";
    /**
     * Nested under the add path. ReplicateDevice checks this path before it resolves the source
     * device, and only then checks the device's own slot path.
     */
    public static final String REPLICATE_DEVICE = "/WebVision/Devices/Summary/Add/Copy";
    public static final String DISCOVER_DEVICES = "/WebVision/Devices/Summary/Add/Discover";
    public static final String DOWNLOAD_DEVICES = "/WebVision/Devices/Summary/Download";
    public static final String UPLOAD_DEVICES = "/WebVision/Devices/Summary/Upload";
    public static final String ADD_POINT_GROUP = "/WebVision/Devices/PointGroups/Add";
    public static final String EDIT_POINT_GROUP = "/WebVision/Devices/PointGroups/View/Edit";
    public static final String DELETE_POINT_GROUP = "/WebVision/Devices/PointGroups/Delete";
    /**
     * GET_POINT_GROUP, GET_POINT_VALUE and GET_POINT_GROUP_NAMES hold the same path. A user
     * holding it passes all three checks, and giving one of them a different path would split that
     * access.
     */
    public static final String GET_POINT_GROUP = "/WebVision/Devices/PointGroups/View";
    public static final String SET_POINT_VALUE = "/WebVision/Devices/PointGroups/Command";
    public static final String GET_POINT_VALUE = "/WebVision/Devices/PointGroups/View";
    public static final String GET_POINT_GROUP_NAMES = "/WebVision/Devices/PointGroups/View";
    public static final String VIEW_SETPOINTS = "/WebVision/Devices/SetPoints";
    public static final String EDIT_SETPOINTS = "/WebVision/Devices/SetPoints/Edit";
    /**
     * CALIBRATE_SENSORS and EDIT_DEVICE_CONFIG are equal strings, so SetSensorCalibrationValues
     * accepts any user who may edit device configuration.
     */
    public static final String CALIBRATE_SENSORS = "/WebVision/Devices/Configuration/Edit";
    public static final String EDIT_DEVICE_CONFIG= "/WebVision/Devices/Configuration/Edit";
    
    //=============================================================================
    // Device related
    //=============================================================================
    public static final String DEVICE_SUMMARY_NO_PRIVILEGE = "Device.Summary.No.Privilege";
    public static final String ADD_DEVICE_NO_PRIVILEGE = "Add.Device.No.Privilege";
    public static final String DELETE_DEVICE_NO_PRIVILEGE = "Delete.Device.No.Privilege";
    public static final String REPLICATE_DEVICE_NO_PRIVILEGE = "Replicate.Device.No.Privilege";
    public static final String DISCOVER_DEVICE_NO_PRIVILEGE = "Discover.Device.No.Privilege";
    public static final String DOWNLOAD_DEVICES_NO_PRIVILEGE = "Download.Device.No.Privilege";
    public static final String UPLOAD_DEVICES_NO_PRIVILEGE = "Upload.Device.No.Privilege";
    public static final String CALIBRATE_SENSORS_NO_PRIVILEGE = "Calibrate.Sensors.No.Privilege";

    //=============================================================================
    // PointGroup Related
    //=============================================================================
    public static final String ADD_POINT_GROUP_NO_PRIVILEGE = "Add.PointGroup.No.Privilege";
    public static final String EDIT_POINT_GROUP_NO_PRIVILEGE = "Edit.PointGroup.No.Privilege";
    public static final String DELETE_POINT_GROUP_NO_PRIVILEGE = "Delete.PointGroup.No.Privilege";
    public static final String SET_POINT_VALUE_NO_PRIVILEGE = "Set.PointValue.No.Privilege";
    public static final String GET_POINT_VALUE_NO_PRIVILEGE = "Get.PointValue.No.Privilege";
    public static final String GET_POINT_GROUP_NO_PRIVILEGE = "Get.PointGroup.No.Privilege";
    public static final String GET_POINT_GROUP_NAMES_NO_PRIVILEGE = "Get.PointGroupNames.No.Privilege";
    /**
     * Used when a user holds the action's general privilege but fails the check on a device slot
     * path, as in ReplicateDevice and SetPointsValues.
     */
    public static final String DEVICE_NO_PRIVILEGE = "Device.No.Privilege";
}
