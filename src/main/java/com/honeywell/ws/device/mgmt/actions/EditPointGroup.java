/*
 * Saves changes to an existing point group. The user must first pass the point-group edit
 * privilege check. The request bean is then turned into a BWsPointGroup and handed to the
 * point-group manager's edit action, followed by a success forward. Any LocalizableException while
 * the group is being built is reported as a device no-privilege response, naming the device from
 * the exception's first lexicon argument.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsPointGroupManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroup;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroupInfo;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

public class EditPointGroup extends WsAbstractAction {

    public void doExecute() throws LocalizableException {
        IUIFwResponse response = getResponse();
        DynamicBean requestData = (DynamicBean) getRequest().getBean(
                "RequestData");
        Context context = (Context) getSession().getBean(
                "UserContext");
        String username = context.getUser().getUsername();
        if (ActionUtil.hasPrivilege(username,
                "/WebVision/Devices/PointGroups/View/Edit")) {
            BWsPointGroupManager server = BWsPointGroupManager.getInstance();
            BWsPointGroup group = null;
            try {
                // The username goes into the parser so the group is built for this user. A
                // LocalizableException from here stops the action before the manager is invoked,
                // so no edit is sent for a group that could not be fully built.
                group = getWsPointGroup(requestData, username);
            } catch (LocalizableException e) {
                StringBuffer msg = new StringBuffer();
                msg.append("User: ").append(username).append(" does not have privilege to device: ")
                        .append(e.getLexiconArguments()[0].toString())
                        .append("in point group;");
                ActionUtil.setNoPrivilege(response, msg.toString(),
                        "Device.No.Privilege");
                return;

            }
            server.invoke(BWsPointGroupManager.editPointGroup, group,
                    context);
            response.setForward("success");

        } else {
            StringBuffer msg = new StringBuffer();
            msg.append("User: ").append(username).append(" does not have privilege to add point groups");
            ActionUtil.setNoPrivilege(
                    response,
                    msg.toString(),
                    "Edit.PointGroup.No.Privilege");
        }
    }

    /**
     * Builds the group in two steps. First the name is read from the nested info bean: the outer
     * key is the info slot's name, the inner key is the pointGroupName slot's name, and the name
     * is set on the new group's info. Then DynamicBeanParser fills in the rest from the same bean
     * for the given user.
     */
    private final BWsPointGroup getWsPointGroup(DynamicBean dynamicBean,
            String userName)
            throws LocalizableException {
        BWsPointGroup group = new BWsPointGroup();
        String name = dynamicBean.getDynamicBean(
                BWsPointGroup.info.getName())
                .getString(BWsPointGroupInfo.pointGroupName.getName());
        group.getInfo()
                .setPointGroupName(name);

        DynamicBeanParser.constructWsPointGroup(dynamicBean, userName,
                group);
        return group;
    }
}
