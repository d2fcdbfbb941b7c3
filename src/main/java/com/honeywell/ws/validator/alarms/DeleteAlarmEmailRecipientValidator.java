/*
 * Validates a recipient delete request with exactly the inherited add-recipient rules.
 */
package com.honeywell.ws.validator.alarms;

public class DeleteAlarmEmailRecipientValidator extends AddAlarmEmailRecipientValidator
{
}
