package com.honeywell.ws.validator.alarms;

/**
 * Uses the same rules as SetEnableAlarmCfgsValidator.
 */
public class GetAlarmCfgValidator extends SetEnableAlarmCfgsValidator
{
}
