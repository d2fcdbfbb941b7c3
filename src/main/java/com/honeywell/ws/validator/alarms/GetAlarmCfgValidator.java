package com.honeywell.ws.validator.alarms;

/**
 * Uses the same rules as SetEnableAlarmCfgsValidator, but a get needs no isEnabled.
 */
public class GetAlarmCfgValidator extends SetEnableAlarmCfgsValidator
{
}
