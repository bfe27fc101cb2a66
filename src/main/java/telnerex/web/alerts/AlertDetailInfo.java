/*
 * Package-private field holder returned by getAlertInfo.do: alert detail, entity tree,
 * client-scope flags and criteria name.
 */
package telnerex.web.alerts;

import telnerex.msgs.web.CVGui.AlertDetail;
import telnerex.msgs.web.CVGui.CommCellTreeNode;

class AlertDetailInfo {

    AlertDetail alertDetail;
    CommCellTreeNode   xmlEntityList;
    boolean isAllClientGroups;
    boolean isAllClients;
    boolean isEntityTypeClient;
    String criteriaName;
}
