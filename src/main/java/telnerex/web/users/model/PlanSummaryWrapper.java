/*
 * Extends PlanSummary with the job-start entity type kept as a string, copied from the source
 * summary when constructed; a null entity type leaves the string null.
 */
package telnerex.web.users.model;

import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.CvEntities.EntityType;

public class PlanSummaryWrapper extends PlanSummary{
	String entityTypeForJobStartTime = null;
	public PlanSummaryWrapper(PlanSummary planSummary){
		super(planSummary);
		setEntityTypeForJobStartTime(planSummary.getEntityTypeSelectedForJobStartTime());
	}
	public void setEntityTypeForJobStartTime(EntityType entityType) {
		if(entityType != null){
			this.entityTypeForJobStartTime = entityType.toString();
		}
	}
	public String getentityTypeForJobStartTime() {
		return entityTypeForJobStartTime;
	}
}
