/*
 * Pairs a plan summary with a map of permission flags. The map starts empty, so the one-argument
 * constructor yields no permissions. The two-argument constructor and the setter store the
 * caller's map itself, and the getter returns that same map, so changes are shared.
 */
package telnerex.web.dlo;

import telnerex.msgs.web.Api.PlanSummary;

import java.util.HashMap;
import java.util.Map;

public class PlanSummaryVO
{	
	private PlanSummary planSummary;
	
	public PlanSummary getPlanSummary() {
		return planSummary;
	}

	public void setPlanSummary(PlanSummary planSummary) {
		this.planSummary = planSummary;
	}

	private Map<Permission, Boolean> permissions = new HashMap<Permission, Boolean>();
	
	public Map<Permission, Boolean> getPermissions() {
		return permissions;
	}

	public void setPermissions(Map<Permission, Boolean> permissions) {
		this.permissions = permissions;
	}
	
	public PlanSummaryVO(PlanSummary planSummary, Map<Permission, Boolean> permissions) {
		this.planSummary = planSummary;
		this.permissions = permissions;
	}
	
	public PlanSummaryVO(PlanSummary planSummary) {
		this.planSummary = planSummary;
	}
	
}
