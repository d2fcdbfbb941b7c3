/*
 * Applies exactly the checks of AddAlarmEmailRecipientValidator by delegating validate to it.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;

public class SaveAlarmEmailRecipientValidator extends AddAlarmEmailRecipientValidator {

	public boolean validate(DynamicBean param) {
		return super.validate(param);
	}

}
