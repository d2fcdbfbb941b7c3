package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;

public class SetEnableAlarmCfgsValidator extends AddAlarmCfgValidator {

	/**
	 * Turns every optional check on before delegating (isEnabled only for a set, not for a get);
	 * the flags stay set on this instance after the call.
	 */
	public boolean validate(DynamicBean param) {
		this.checkAlarmName = true;
		this.checkChannelName = true;
		this.checkDeviceName = true;
		this.checkObjectName = true;
		this.checkPointClassification = true;
		this.checkPointName = true;
		this.checkIsEnabled = !(this instanceof GetAlarmCfgValidator);

		return super.validate(param);
	}
}
