/*
 * Validates a system mode request whose required fields depend on applianceMode. The mode is
 * checked first, and only a valid mode leads to further checks. NetworkNode adds the master IP and
 * name. Any mode other than Standalone adds the network user password flag and, when that flag is
 * true, the password and its reconfirmation. Validation returns false at the first failing field
 * and keeps the error for getError.
 */
package com.honeywell.ws.validator.system.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class SetSystemModeValidator implements IWsValidator
{
	private ValidationError error;

	public ValidationError getError()
	{
		return error;
	}

	public boolean validate(DynamicBean bean)
	{
		// appliance mode
		StringValidator finder = new StringValidator();
		finder.setFieldName("WsSystem.appliance.Mode");
		finder.setFieldRef("applianceMode");
		finder.setValue(bean.getString("applianceMode"));
		String[] enumSet = new String[]
		{"NetworkServer", "NetworkNode", "Standalone"};
		// The checks short-circuit, so only the first failing one runs. The getString calls on
		// applianceMode below are reached only when all three return false.
		if (!finder.isNull() && !finder.isZeroLength() && !finder.isInvalidValue(enumSet))
		{
			StringValidator helper = new StringValidator();

			// master ip
			if (bean.getString("applianceMode").equals("NetworkNode"))
			{
				helper.setFieldName("WsSystem.master.Ip");
				helper.setFieldRef("masterIp");
				helper.setValue(bean.getString("masterIp"));
				helper.isNull();
				helper.isZeroLength();
				helper.isInvalidIpAddress();
				if (helper.hasError())
				{
					error = helper.getError();
					return false;
				}
				else
				{
					helper.clearError();
				}

				// master name
				helper.setFieldName("WsSystem.master.Name");
				helper.setFieldRef("masterName");
				helper.setValue(bean.getString("masterName"));
				helper.isNull();
				helper.isZeroLength();
				// Master name may hold letters, digits, space and underscore, with length limits
				// of 1 and 50.
				helper.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
				helper.lengthNotInLimits(1, 50);
				if (helper.hasError())
				{
					error = helper.getError();
					return false;
				}
				else
				{
					helper.clearError();
				}
			}

			// For example, NetworkServer skips the master checks but reaches this block, while
			// Standalone skips both blocks and returns true.
			if (!bean.getString("applianceMode").equals("Standalone"))
			{

				// network user password flag
				helper.setFieldName("WsSystem.network.User.Password.flag");
				helper.setFieldRef("networkUserPasswordFlag");
				helper.setValue(bean.getString("networkUserPasswordFlag"));
				helper.isNull();
				helper.isZeroLength();
				helper.isNotBoolean();
				if (helper.hasError())
				{
					error = helper.getError();
					return false;
				}
				else
				{
					helper.clearError();
				}

				// The flag is read as a boolean only after isNotBoolean has passed on its text.
				if (bean.getBoolean("networkUserPasswordFlag"))
				{
					// network user password
					helper.setFieldName("WsSystem.network.User.Password");
					helper.setFieldRef("networkUserPassword");
					helper.setValue(bean.getString("networkUserPassword"));
					helper.isNull();
					helper.isZeroLength();
					helper.lengthNotInLimits(1, 30);
					// The password set adds underscore, space and a fixed group of symbols to
					// letters and digits, with length limits of 1 and 30.
					helper.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321"
							+ "_ !@#$%^*-|");
					if (helper.hasError())
					{
						error = helper.getError();
						return false;
					}
					else
					{
						helper.clearError();
					}

					// reenter password
					if (!bean.getString("networkUserPassword").equals(
							bean.getString("reconfirmNetworkUserPassword")))
					{
						// The two password fields must match exactly. The error names the
						// reconfirm field.
						error = new ValidationError("WsSystem.Network.User.Confirm."
								+ "Password.mismatch", new Object[]
						{"reconfirmNetworkUserPassword"});
						return false;
					}
				}
			}
		}
		// Reports a mode that failed its own checks, since the block above runs only for a valid
		// mode.
		if (finder.hasError())
		{
			error = finder.getError();
			return false;
		}
		finder.clearError();

		return true;
	}

	private final void initialize()
	{
		error = null;
	}

	public SetSystemModeValidator()
	{
		initialize();
	}
}
