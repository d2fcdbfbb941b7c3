/*
 * Validates a save-system-configuration request field by field, and stops at the first rule that
 * fails, keeping its ValidationError for getError. The request carries two nested beans,
 * systemGeneralCfg and systemNetworkCfg. The general part is checked first. After it, each network
 * section runs only when its privilege flag in systemNetworkCfg is true. Most fields share one
 * StringValidator: each block sets a field name, a field reference and a value, calls a series of
 * checks, reads hasError once and then calls clearError. Flag-dependent nested settings get their
 * own StringValidator, and channel and appliance-mode settings are handed to
 * SetChannelsDetailsValidator and SetSystemModeValidator, whose errors are copied unchanged.
 */
package com.honeywell.ws.validator.system.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.actions.validators.SetChannelsDetailsValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Callers run validate and, when it returns false, read getError to learn the message key and
 * field of the single rule that failed.
 */
public class SaveSystemCfgValidator implements IWsValidator {
	/**
	 * Holds the error of the rule that made validate fail. Only the failure branches of validate
	 * assign it, and the constructor's call to resetError is the only place it is set back to
	 * null.
	 */
	private ValidationError error = null;

	private final void resetError() {
		this.error = null;
	}

	/**
	 * Returns null on a new instance. After validate returns false, it returns the error of the
	 * first rule that failed, because validate returns as soon as any rule fails.
	 */
	public ValidationError getError() {
		return error;
	}

	public SaveSystemCfgValidator() {
		resetError();
	}

	/**
	 * Returns true only when every applicable check passes. Any failure returns false at once, so
	 * later fields are never examined and error describes exactly one problem.
	 */
	@Override
	public boolean validate(DynamicBean request) {
		StringValidator validator = null;
		DynamicBean systemGeneralCfg = request.getDynamicBean("systemGeneralCfg");

		// This one validator serves most fields. Every block below ends with clearError, so the
		// next field does not inherit an earlier field's error.
		validator = new StringValidator();

		// The appliance name is required. isNull's result does not gate the later checks here,
		// unlike the optional fields below; hasError decides. Only letters, digits and underscore
		// are allowed, with length bounds 1 and 50, and startsWithString is applied only to this
		// field.
		validator.setFieldName("WsSystem.appliance.Name");
		validator.setFieldRef("applianceName");
		validator.setValue(systemGeneralCfg.getString("applianceName"));
		validator.isNull();
		validator.isZeroLength();
		validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
		validator.startsWithString();
		validator.lengthNotInLimits(1, 50);

		// The first failure wins: the validator's error is stored and validate returns without
		// looking at any other field.
		if (validator.hasError()) {
			this.error = validator.getError();
			return false;
		} else {
			validator.clearError();
		}

		/*
		 * Validate company name
		 */
		validator.setFieldName("WsSystem.company.Name");
		// The company name is optional: its checks run only when isNull returns false. Unlike the
		// appliance name, a space is allowed and startsWithString is not applied.
		validator.setFieldRef("companyName");
		validator.setValue(systemGeneralCfg.getString("companyName"));
		if (validator.isNull() == false) {
			validator.isZeroLength();
			validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
			validator.lengthNotInLimits(1, 50);
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		// This outer clearError covers the path where isNull returned true and the inner branch
		// was skipped, so the next field starts from a reset state either way.
		validator.clearError();

		/*
		 * Validate label logo name
		 */
		validator.setFieldName("WsSystem.labelLogoString.Logo.Name");
		// The logo file name must match one of four patterns, which differ only in a jpg or gif
		// extension and its letter case.
		validator.setFieldRef("labelLogoName");
		validator.setValue(systemGeneralCfg.getString("labelLogoName"));
		if (validator.isNull() == false) {
			validator.isZeroLength();
			validator.isNotInPattern(new String[] { "?.jpg", "?.gif", "?.JPG", "?.GIF" });
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Validate site image name
		 */
		validator.setFieldName("WsSystem.site.Image.Name");
		// The site image name follows the same optional rule and the same pattern list as the
		// label logo name.
		validator.setFieldRef("siteImageName");
		validator.setValue(systemGeneralCfg.getString("siteImageName"));
		if (validator.isNull() == false) {
			validator.isZeroLength();
			validator.isNotInPattern(new String[] { "?.jpg", "?.gif", "?.JPG", "?.GIF" });
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Validate customer support phone
		 */
		validator.setFieldName("WsSystem.customer.Support.Phone");
		// The support phone allows only digits, space and hyphen, with length bounds 1 and 20.
		// Unlike the other optional text fields, isZeroLength is not called.
		validator.setFieldRef("customerSupportPhone");
		validator.setValue(systemGeneralCfg.getString("customerSupportPhone"));
		if (validator.isNull() == false) {
			validator.lengthNotInLimits(1, 20);
			validator.hasInvalidCharacters("0987654321 -");
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Validate customer email id
		 */
		validator.setFieldName("WsSystem.customer.Email");
		// The customer email is optional. When present, it must pass the empty check and then
		// isInvalidEmail.
		validator.setFieldRef("customerEmail");
		validator.setValue(systemGeneralCfg.getString("customerEmail"));
		if (validator.isNull() == false) {
			validator.isZeroLength();
			validator.isInvalidEmail();

			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Validate customer web site
		 */
		validator.setFieldName("WsSystem.customer.WebSite");
		// The customer web site is optional. When present, it must pass the empty check and then
		// isInvalidURL.
		validator.setFieldRef("customerWebSite");
		validator.setValue(systemGeneralCfg.getString("customerWebSite"));
		if (validator.isNull() == false) {
			validator.isZeroLength();
			validator.isInvalidURL();

			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Validate sync with internet time server, time server address
		 */
		validator.setFieldName("WsSystem.sync.With.Internet.Time.Server");
		// The sync flag must pass isNotBoolean before getBoolean reads it. A non-boolean value
		// returns false first, so getBoolean only ever sees a value that passed the check.
		validator.setFieldRef("syncWithInternetTimeServer");
		validator.setValue(systemGeneralCfg.getString("syncWithInternetTimeServer"));
		if (validator.isNull() == false) {
			validator.isNotBoolean();
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}

			// A time server address is required only when sync is on. With sync off or the flag
			// absent, timeServerAddress is not examined.
			if (systemGeneralCfg.getBoolean("syncWithInternetTimeServer")) {
				validator.setFieldName("WsSystem.time.Server.Address");
				validator.setFieldRef("timeServerAddress");
				validator.setValue(systemGeneralCfg.getString("timeServerAddress"));
				// isNull and isZeroLength are both called with no gate, so a missing or empty
				// address fails whenever sync is on.
				validator.isNull();
				validator.isZeroLength();
				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				}
				validator.clearError();

				// The address is accepted if it is either a valid IP address or a valid FQDN
				boolean isInvalidIpAddress = false;
				// Each of the two format checks runs independently and its outcome is kept in a
				// local flag. clearError after a failing check keeps that failure from affecting
				// the other check or the fields that follow.
				if (validator.isInvalidIpAddress()) {
					isInvalidIpAddress = true;
					validator.clearError();
				}
				boolean isInvalidFQDN = false;
				if (validator.isInvalidFQDN()) {
					isInvalidFQDN = true;
					validator.clearError();
				}

				// The address is rejected only when both checks fail. For example,
				// isInvalidIpAddress true with isInvalidFQDN false leaves the address accepted.
				// True with true produces the fixed key validation.is.invalid.time.server.address,
				// which carries no field argument.
				if (isInvalidIpAddress && isInvalidFQDN) {
					this.error = new ValidationError("validation.is.invalid.time.server.address");
					return false;
				}
			}
		}
		validator.clearError();

		/*
		 * Validate is the system a network time master flag
		 */
		validator.setFieldName("WsSystem.is.Network.Time.Master");
		// The network time master flag is optional and boolean-only. No other field depends on it
		// in this method.
		validator.setFieldRef("isNetworkTimeMaster");
		validator.setValue(systemGeneralCfg.getString("isNetworkTimeMaster"));
		if (validator.isNull() == false) {
			validator.isNotBoolean();
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Validate time zone
		 */
		validator.setFieldName("WsSystem.time.Zone");
		validator.setFieldRef("timeZone");
		validator.setValue(systemGeneralCfg.getString("timeZone"));
		if (validator.isNull() == false) {
			validator.isZeroLength();

			/*
			 * Time Zone List contains the valid time zones
			 */
			TimeZoneList tzl = new TimeZoneList();
			// The zone is accepted only if isInvalidValue finds it in TimeZoneList.TIME_ZONES. A
			// TimeZoneList instance is created on each call to reach that list.
			validator.isInvalidValue(tzl.TIME_ZONES);

			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * generalCfg.oatPoint
		 */
		DynamicBean oatPoint = systemGeneralCfg.getDynamicBean("oatPoint");
		// The outside air temperature point is optional. When oatPoint is absent, its point,
		// device and channel checks are all skipped together.
		if (oatPoint != null) {
			validator.setFieldName("WsSystem.point.Name");
			// pointName allows letters, digits and underscore, with length bounds 1 and 50, and is
			// checked only when present.
			validator.setFieldRef("pointName");
			validator.setValue(oatPoint.getString("pointName"));
			if (validator.isNull() == false) {
				validator.isZeroLength();
				validator.lengthNotInLimits(1, 50);
				validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();
			validator.setFieldName("WsSystem.point.Name");
			// pointDisplayName also allows a space. It shares the field name used for pointName,
			// so only the field reference tells the two apart in an error.
			validator.setFieldRef("pointDisplayName");
			validator.setValue(oatPoint.getString("pointDisplayName"));
			if (validator.isNull() == false) {
				validator.isZeroLength();
				validator.lengthNotInLimits(1, 50);
				validator.hasInvalidCharacters(
						"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ ");

				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();
			/*
			 * generalCfg.oatPoint.device
			 */
			DynamicBean device = oatPoint.getDynamicBean("device");

			// deviceName follows the same character and length rule as pointName.
			validator.setFieldName("WsSystem.device.Name");
			validator.setFieldRef("deviceName");
			validator.setValue(device.getString("deviceName"));
			if (validator.isNull() == false) {
				validator.isZeroLength();
				validator.lengthNotInLimits(1, 50);
				validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();
			validator.setFieldName("WsSystem.device.Name");
			// deviceDisplayName has tighter length bounds, 1 and 30, and also allows a colon and a
			// space. It shares its field name with deviceName and differs only by field reference.
			validator.setFieldRef("deviceDisplayName");
			validator.setValue(device.getString("deviceDisplayName"));
			if (validator.isNull() == false) {
				validator.isZeroLength();
				validator.lengthNotInLimits(1, 30);
				validator.hasInvalidCharacters(
						"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_: ");

				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();
			// objectName has no isNull gate, so its checks always run. It passes a lower length
			// bound of 0 and allows a dollar sign on top of letters, digits and underscore.
			validator.setFieldName("WsSystem.device.objectName");
			validator.setFieldRef("objectName");
			validator.setValue(device.getString("objectName"));
			validator.isNull();
			validator.lengthNotInLimits(0, 50);
			validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}

			/*
			 * generalCfg.oatPoint.device.channel
			 */
			DynamicBean channel = device.getDynamicBean("channel");

			// channelName allows letters, digits and underscore, with length bounds 1 and 30.
			validator.setFieldName("WsSystem.channel.Name");
			validator.setFieldRef("channelName");
			validator.setValue(channel.getString("channelName"));
			if (validator.isNull() == false) {
				validator.isZeroLength();
				validator.lengthNotInLimits(1, 30);
				validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();
			validator.setFieldName("WsSystem.channel.Name");
			// channelDisplayName uses exactly the channelName rule. Unlike the point and device
			// display names, no space is allowed.
			validator.setFieldRef("channelDisplayName");
			validator.setValue(channel.getString("channelDisplayName"));
			if (validator.isNull() == false) {
				validator.isZeroLength();
				validator.lengthNotInLimits(1, 30);
				validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();
		}

		/*
		 * Validate the external link URL
		 */
		validator.setFieldName("WsSystem.external.Link.URL");
		// The external link URL is optional. When present, it must pass the empty check and
		// isInvalidURL.
		validator.setFieldRef("externalLinkURL");
		validator.setValue(systemGeneralCfg.getString("externalLinkURL"));
		if (validator.isNull() == false) {
			validator.isZeroLength();
			validator.isInvalidURL();
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Validate the external link label
		 */
		validator.setFieldName("WsSystem.external.Link.Label");
		// The external link label has only a length rule, bounds 1 and 50; no character set is
		// enforced.
		validator.setFieldRef("externalLinkLabel");
		validator.setValue(systemGeneralCfg.getString("externalLinkLabel"));
		if (validator.isNull() == false) {
			validator.isZeroLength();
			validator.lengthNotInLimits(1, 50);
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Validate engineering unit system
		 */
		validator.setFieldName("WsSystem.engineering.Unit.System");
		// When present, the engineering unit system must be one of the two listed values, metric
		// or english, as judged by isInvalidValue.
		validator.setFieldRef("engineeringUnitSystem");
		validator.setValue(systemGeneralCfg.getString("engineeringUnitSystem"));
		if (validator.isNull() == false) {
			validator.isZeroLength();
			validator.isInvalidValue(new String[] { "metric", "english" });
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}
		}
		validator.clearError();

		/*
		 * Begin network system configuration
		 */

		DynamicBean systemNetworkCfg = request.getDynamicBean("systemNetworkCfg");

		/*
		 * Network system configuration, IP settings
		 */
		if (systemNetworkCfg.getBoolean("ipPrivilege")) {

			// Only the channel0 and channel1 entries present in the network config are copied into
			// a fresh bean. SetChannelsDetailsValidator therefore sees at most those two keys, and
			// an empty bean if neither exists.
			DynamicBean dynaBean = new DynamicBean();

			if (systemNetworkCfg.hasElement("channel0"))
				dynaBean.add("channel0", systemNetworkCfg.getDynamicBean("channel0"));
			if (systemNetworkCfg.hasElement("channel1"))
				dynaBean.add("channel1", systemNetworkCfg.getDynamicBean("channel1"));

			SetChannelsDetailsValidator setChannelsDetailsValidator = new SetChannelsDetailsValidator();
			// On failure, the channel validator's own error is copied through unchanged and
			// validation stops.
			if (!setChannelsDetailsValidator.validate(dynaBean)) {
				this.error = setChannelsDetailsValidator.getError();
				return false;
			}

			DynamicBean ipSettings = systemNetworkCfg.getDynamicBean("ipSettings");

			// hostName is required and must pass isInvalidFQDN by itself, before any domain is
			// appended.
			validator.setFieldName("WsSystem.host.Name");
			validator.setFieldRef("hostName");
			validator.setValue(ipSettings.getString("hostName"));
			validator.isNull();
			validator.isZeroLength();
			validator.isInvalidFQDN();
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}

			/**
			 * Validate 'WsSystem.domain.Name'
			 */
			validator.setFieldName("WsSystem.domain.Name");
			validator.setFieldRef("domainName");
			validator.setValue(ipSettings.getString("domainName"));

			// The domain name is optional. When it is given, it must be non-empty and is then
			// tested again as part of the combined name below.
			if (validator.isNull() == false) {
				validator.isZeroLength();
				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}

				/* Validate the Hostname string when concatenated with domain */
				validator.setFieldName("WsSystem.host.Name");
				validator.setFieldRef("hostName");
				// The combined name is hostName, a dot, then domainName: for example, srv and
				// site.local give srv.site.local. The hostName field name and reference are
				// reused, so a combined name that fails is reported against hostName.
				StringBuffer qualifiedHostNameBuf = new StringBuffer();
				qualifiedHostNameBuf.append(ipSettings.getString("hostName")).append('.')
						.append(ipSettings.getString("domainName"));

				validator.setValue(qualifiedHostNameBuf.toString());
				validator.isInvalidFQDN();
				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();

			validator.setFieldName("WsSystem.dhcp.Enabled");
			validator.setFieldRef("dhcpEnabled");
			// The static address fields below depend on the dhcpEnabled value read here.
			validator.setValue(ipSettings.getString("dhcpEnabled"));

			if (validator.isNull() == false) {

				// The static address fields are checked only when dhcpEnabled passes isNotBoolean
				// and is false. If isNotBoolean fails, that result stays on validator and is
				// reported by the hasError check after this block.
				if (validator.isNotBoolean() == false) {
					if (ipSettings.getBoolean("dhcpEnabled") == false) {
						// A separate validator keeps the nested errors apart from validator, whose
						// dhcpEnabled result is still pending for the check below.
						StringValidator ipSettingsValidator = new StringValidator();
						ipSettingsValidator.setFieldName("WsSystem.ip.Address");
						ipSettingsValidator.setFieldRef("ipAddress");
						ipSettingsValidator.setValue(ipSettings.getString("ipAddress"));
						ipSettingsValidator.isNull();
						ipSettingsValidator.isZeroLength();
						ipSettingsValidator.isInvalidIpAddress();

						if (ipSettingsValidator.hasError()) {
							this.error = ipSettingsValidator.getError();
							return false;
						} else {
							ipSettingsValidator.clearError();
						}

						/**
						 * Validate "WsSystem.network.Mask"
						 */
						ipSettingsValidator.setFieldName("WsSystem.network.Mask");
						// The network mask is required while DHCP is off and goes through the same
						// isInvalidIpAddress check as the address.
						ipSettingsValidator.setFieldRef("networkMask");
						ipSettingsValidator.setValue(ipSettings.getString("networkMask"));
						ipSettingsValidator.isNull();
						ipSettingsValidator.isZeroLength();
						ipSettingsValidator.isInvalidIpAddress();
						if (ipSettingsValidator.hasError()) {
							this.error = ipSettingsValidator.getError();
							return false;
						} else {
							ipSettingsValidator.clearError();
						}

						/**
						 * Validate "WsSystem.gateway"
						 */
						ipSettingsValidator.setFieldName("WsSystem.gateway");
						ipSettingsValidator.setFieldRef("gateway");
						ipSettingsValidator.setValue(ipSettings.getString("gateway"));
						// The gateway is optional even with DHCP off. When present, it must be a
						// non-empty value that passes isInvalidIpAddress.
						if (ipSettingsValidator.isNull() == false) {

							ipSettingsValidator.isZeroLength();
							ipSettingsValidator.isInvalidIpAddress();
							if (ipSettingsValidator.hasError()) {
								this.error = ipSettingsValidator.getError();
								return false;
							} else {
								ipSettingsValidator.clearError();
							}
						}
						ipSettingsValidator.clearError();

					}
				}
			}

			// Reads the shared validator after the DHCP block. This is where a dhcpEnabled value
			// that failed isNotBoolean is reported.
			if (validator.hasError()) {
				this.error = validator.getError();
				return false;
			} else {
				validator.clearError();
			}

			/**
			 * Validate 'WsSystem.dns1'
			 */
			validator.setFieldName("WsSystem.dns1");
			// The primary DNS server is optional. When present, it must pass the empty check and
			// isInvalidIpAddress.
			validator.setFieldRef("dns1");
			validator.setValue(ipSettings.getString("dns1"));
			if (validator.isNull() == false) {
				validator.isZeroLength();
				validator.isInvalidIpAddress();
				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();

			/**
			 * Validate 'WsSystem.dns2'
			 */
			validator.setFieldName("WsSystem.dns2");
			// The secondary DNS server follows the same optional rule as dns1 and is independent
			// of it.
			validator.setFieldRef("dns2");
			validator.setValue(ipSettings.getString("dns2"));
			if (validator.isNull() == false) {
				validator.isZeroLength();
				validator.isInvalidIpAddress();
				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
			validator.clearError();
		}

		/*
		 * Network system configuration, System mode configuration
		 */
		if (systemNetworkCfg.getBoolean("networkPrivilege")) {
			// When networkPrivilege is set, the appliance mode settings are checked entirely by
			// SetSystemModeValidator, and its error is copied through on failure.
			SetSystemModeValidator setSystemModeValidator = new SetSystemModeValidator();
			DynamicBean systemModeSettings = systemNetworkCfg.getDynamicBean("applianceModeSettings");
			if (!setSystemModeValidator.validate(systemModeSettings)) {
				this.error = setSystemModeValidator.getError();
				return false;
			} else
				validator.clearError();
		}

		/*
		 * Network system configuration, SMTP settings
		 */
		if (systemNetworkCfg.getBoolean("smtpPrivilege")) {
			DynamicBean smtpSettings = systemNetworkCfg.getDynamicBean("smtpSettings");
			// A missing smtpSettings bean skips every SMTP check even when smtpPrivilege is set.
			if (smtpSettings != null) {

				validator.setFieldName("WsSystem.smtp.enabled");
				validator.setFieldRef("smtpEnabled");
				validator.setValue(smtpSettings.getString("smtpEnabled"));
				if (validator.isNull() == false) {
					if (validator.isNotBoolean() == false) {

						// smtpEnabled is compared with true ignoring case, and only after
						// isNotBoolean has passed. When smtpEnabled is not true, no other SMTP
						// field is examined.
						if (smtpSettings.getString("smtpEnabled").equalsIgnoreCase("true")) {

							StringValidator smtpSettingsValidator = new StringValidator();
							smtpSettingsValidator.setFieldName("WsSystem.smtp.useMaster");
							smtpSettingsValidator.setFieldRef("useMaster");
							smtpSettingsValidator.setValue(smtpSettings.getString("useMaster"));

							if (smtpSettingsValidator.isNull() == false) {

								if (smtpSettingsValidator.isNotBoolean() == false) {
									if (smtpSettings.getBoolean("useMaster")) {
										// useMaster set to true is allowed only when the appliance
										// mode, read through the dotted path
										// applianceModeSettings.applianceMode, equals NetworkNode
										// exactly. Otherwise the error names
										// WsSystem.smtp.useMaster as its argument. Server and
										// account details are never checked on this branch.
										if (!systemNetworkCfg.getString("applianceModeSettings.applianceMode")
												.equals("NetworkNode")) {

											this.error = new ValidationError(
													"system.usemaster.only.for.network.node",
													new Object[] { "WsSystem.smtp.useMaster" });
											return false;
										}
									} else if (smtpSettings.getBoolean("useMaster") == false) {
										// Without the master, this node's own mail server must be
										// given: emailServer is required and checked with
										// isInvalidFQDN.
										StringValidator emailSettingsValidator = new StringValidator();
										emailSettingsValidator.setFieldName("WsSystem.email.Server");
										emailSettingsValidator.setFieldRef("emailServer");
										emailSettingsValidator.setValue(smtpSettings.getString("emailServer"));
										emailSettingsValidator.isNull();
										emailSettingsValidator.isZeroLength();
										emailSettingsValidator.isInvalidFQDN();

										if (emailSettingsValidator.hasError()) {
											this.error = emailSettingsValidator.getError();
											return false;
										} else {
											emailSettingsValidator.clearError();
										}

										/**
										 * Validate "WsSystem.email.Address"
										 */
										emailSettingsValidator.setFieldName("WsSystem.email.Address");
										// The sender address is required, with length bounds 1 and
										// 256 and a character set of letters, digits and listed
										// punctuation. isInvalidEmail runs after the character
										// check.
										emailSettingsValidator.setFieldRef("emailAddress");
										emailSettingsValidator.setValue(smtpSettings.getString("emailAddress"));
										emailSettingsValidator.isNull();
										emailSettingsValidator.isZeroLength();
										emailSettingsValidator.lengthNotInLimits(1, 256);
										emailSettingsValidator.hasInvalidCharacters(
												"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ \"-<>;:'%&#+?$*.,@\\/");
										emailSettingsValidator.isInvalidEmail();

										if (emailSettingsValidator.hasError()) {
											this.error = emailSettingsValidator.getError();
											return false;
										} else {
											emailSettingsValidator.clearError();
										}

										/**
										 * Validate "WsSystem.use.Authentication"
										 */
										emailSettingsValidator.setFieldName("WsSystem.use.Authentication");
										emailSettingsValidator.setFieldRef("useAuthentication");
										emailSettingsValidator.setValue(smtpSettings.getString("useAuthentication"));
										// useAuthentication is optional. Account credentials are
										// checked only when it passes isNotBoolean and is true.
										if (emailSettingsValidator.isNull() == false) {

											if (emailSettingsValidator.isNotBoolean() == false) {
												if (smtpSettings.getBoolean("useAuthentication")) {
													StringValidator emailAccountValidator = new StringValidator();

													/**
													 * Validate "WsSystem.email.Account.User.Name"
													 */
													emailAccountValidator
															.setFieldName("WsSystem.email.Account.User.Name");
													// The account user name has length bounds 1 and 50.
													// Its character set adds space, hyphen, at sign, dot
													// and backslash to letters, digits and underscore.
													emailAccountValidator.setFieldRef("emailAccountUserName");
													emailAccountValidator
															.setValue(smtpSettings.getString("emailAccountUserName"));
													emailAccountValidator.isNull();
													emailAccountValidator.isZeroLength();
													emailAccountValidator.lengthNotInLimits(1, 50);
													emailAccountValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ -@.\\");

													if (emailAccountValidator.hasError()) {
														this.error = emailAccountValidator.getError();
														return false;
													} else {
														emailAccountValidator.clearError();
													}

													/**
													 * Validate "WsSystem.email.Account.password.flag"
													 */

													emailAccountValidator
															.setFieldName("WsSystem.email.Account.password.flag");
													// The password flag is required and must pass
													// isNotBoolean, so the getBoolean call that follows
													// reads a value that was validated.
													emailAccountValidator.setFieldRef("emailAccountPasswordFlag");
													emailAccountValidator.setValue(smtpSettings.getString("emailAccountPasswordFlag"));
													emailAccountValidator.isNull();
													emailAccountValidator.isZeroLength();
													emailAccountValidator.isNotBoolean();

													if (emailAccountValidator.hasError()) {
														this.error = emailAccountValidator.getError();
														return false;
													} else {
														emailAccountValidator.clearError();
													}

													// When the flag is false, the password and its
													// confirmation are not checked at all.
													if (smtpSettings.getBoolean("emailAccountPasswordFlag")) {
														/**
														 * Validate "WsSystem.email.Account.Password"
														 */

														emailAccountValidator
																.setFieldName("WsSystem.email.Account.Password");
														// The account password is required while the flag is
														// set, with length bounds 1 and 30 and its own
														// character set.
														emailAccountValidator.setFieldRef("emailAccountPassword");
														emailAccountValidator
																.setValue(smtpSettings.getString("emailAccountPassword"));
														emailAccountValidator.isNull();
														emailAccountValidator.isZeroLength();
														emailAccountValidator.lengthNotInLimits(1, 30);
														emailAccountValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_  -<>;:'\"%&#+?$*.,");

														if (emailAccountValidator.hasError()) {
															this.error = emailAccountValidator.getError();
															return false;
														} else {
															emailAccountValidator.clearError();
														}

														/*
														 * Validate Password matches Confirm Password.
														 */
														if (smtpSettings.getString("emailAccountPassword").equals(
																smtpSettings.getString("confirmEmailAccountPassword")) == false) {
															// Reached when emailAccountPassword and
															// confirmEmailAccountPassword differ by
															// String.equals, so letter case counts. This key
															// carries no field argument.
															this.error = new ValidationError(
																	"WsSystem.Email.Account.confirm.Password.mismatch");
															return false;
														}

													}
												}
											}
										}
										// Reports a useAuthentication value that failed
										// isNotBoolean, because the branch above does not read
										// emailSettingsValidator on that path.
										if (emailSettingsValidator.hasError()) {
											this.error = emailSettingsValidator.getError();
											return false;
										} else {
											emailSettingsValidator.clearError();
										}
									}
								}
								// Reports a useMaster value that failed isNotBoolean on
								// smtpSettingsValidator, whose result was not read inside the
								// branch.
								if (smtpSettingsValidator.hasError()) {
									this.error = smtpSettingsValidator.getError();
									return false;
								} else {
									smtpSettingsValidator.clearError();
								}
							}
						}
					}
				}
				// Reports an smtpEnabled value that failed isNotBoolean on the shared validator,
				// then clears it before the dial-up section.
				if (validator.hasError()) {
					this.error = validator.getError();
					return false;
				} else {
					validator.clearError();
				}
			}
		}

		/*
		 * Network system configuration, dial-up setting
		 */
		if (systemNetworkCfg.getBoolean("dialUpPrivilege")) {
			DynamicBean dialInSettings = systemNetworkCfg.getDynamicBean("dialInSettings");

			validator.setFieldName("WsSystem.dial.In.Status");
			validator.setFieldRef("dialInEnabled");
			// dialInEnabled gates every dial-in field. When it is absent, not boolean or false,
			// none of them are examined here.
			validator.setValue(dialInSettings.getString("dialInEnabled"));
			if (validator.isNull() == false) {
				if (validator.isNotBoolean() == false) {
					if (dialInSettings.getBoolean("dialInEnabled")) {
						// A dedicated validator holds the dial-in results, so the shared validator
						// keeps the pending dialInEnabled outcome for the final check.
						StringValidator dialInSettingsValidator = new StringValidator();
						dialInSettingsValidator.setFieldName("WsSystem.dial.In.Local.Ip.Address");
						dialInSettingsValidator.setFieldRef("localIpAddress");
						// The local dial-in address is required and must pass isInvalidIpAddress.
						dialInSettingsValidator.setValue(dialInSettings.getString("localIpAddress"));
						dialInSettingsValidator.isNull();
						dialInSettingsValidator.isZeroLength();
						dialInSettingsValidator.isInvalidIpAddress();

						if (dialInSettingsValidator.hasError()) {
							this.error = dialInSettingsValidator.getError();
							return false;
						} else {
							dialInSettingsValidator.clearError();
						}

						/**
						 * Validate "WsSystem.dial.In.Remote.Ip.Address"
						 */
						dialInSettingsValidator.setFieldName("WsSystem.dial.In.Remote.Ip.Address");
						dialInSettingsValidator.setFieldRef("remoteIpAddress");
						// The remote dial-in address is required and checked the same way as the
						// local one.
						dialInSettingsValidator.setValue(dialInSettings.getString("remoteIpAddress"));
						dialInSettingsValidator.isNull();
						dialInSettingsValidator.isZeroLength();
						dialInSettingsValidator.isInvalidIpAddress();

						if (dialInSettingsValidator.hasError()) {
							this.error = dialInSettingsValidator.getError();
							return false;
						} else {
							dialInSettingsValidator.clearError();
						}

						/**
						 * Validate "WsSystem.dial.In.User.Name"
						 */
						dialInSettingsValidator.setFieldName("WsSystem.dial.In.User.Name");
						dialInSettingsValidator.setFieldRef("userName");
						// The dial-in user name is required, with length bounds 1 and 30, and
						// allows only letters, digits and underscore.
						dialInSettingsValidator.setValue(dialInSettings.getString("userName"));
						dialInSettingsValidator.isNull();
						dialInSettingsValidator.isZeroLength();
						dialInSettingsValidator.lengthNotInLimits(1, 30);
						dialInSettingsValidator
								.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

						if (dialInSettingsValidator.hasError()) {
							this.error = dialInSettingsValidator.getError();
							return false;
						} else {
							dialInSettingsValidator.clearError();
						}

						/**
						 * Validate "WsSystem.dial.In.Password.flag"
						 */
						dialInSettingsValidator.setFieldName("WsSystem.dial.In.Password.flag");
						dialInSettingsValidator.setFieldRef("dialInPasswordFlag");
						// The dial-in password flag is required and must pass isNotBoolean before
						// getBoolean reads it.
						dialInSettingsValidator.setValue(dialInSettings.getString("dialInPasswordFlag"));
						dialInSettingsValidator.isNull();
						dialInSettingsValidator.isZeroLength();
						dialInSettingsValidator.isNotBoolean();

						if (dialInSettingsValidator.hasError()) {
							this.error = dialInSettingsValidator.getError();
							return false;
						} else {
							dialInSettingsValidator.clearError();
						}

						// Only a true flag requires a password. Its character set adds several
						// symbols to letters, digits and underscore, with length bounds 1 and 30.
						if (dialInSettings.getBoolean("dialInPasswordFlag")) {
							/**
							 * Validate "WsSystem.dial.In.Password"
							 */

							dialInSettingsValidator.setFieldName("WsSystem.dial.In.Password");
							dialInSettingsValidator.setFieldRef("password");
							dialInSettingsValidator.setValue(dialInSettings.getString("password"));
							dialInSettingsValidator.isNull();
							dialInSettingsValidator.isZeroLength();
							dialInSettingsValidator.lengthNotInLimits(1, 30);
							dialInSettingsValidator
									.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_!@#$%^*-|");

							if (dialInSettingsValidator.hasError()) {
								this.error = dialInSettingsValidator.getError();
								return false;
							} else {
								dialInSettingsValidator.clearError();
							}
							/*
							 * Validate Password matches Confirm Password.
							 */
							if (dialInSettings.getString("password")
									.equals(dialInSettings.getString("confirmPassword")) == false) {
								// Reached when password and confirmPassword differ by exact
								// String.equals. As with the SMTP mismatch, the key carries no
								// field argument.
								this.error = new ValidationError("WsSystem.dial.In.Confirm.Password.mismatch");
								return false;
							}

						}
					}
				}
			}
		}

		// This final read of the shared validator reports a dialInEnabled value that failed
		// isNotBoolean, since the dial-in block has no check of its own. Passing it means every
		// applicable rule succeeded.
		if (validator.hasError()) {
			this.error = validator.getError();
			return false;
		} else {
			validator.clearError();
		}
		/*
		 * endof systemNetworkCfg
		 */
		return true;
	}
}
