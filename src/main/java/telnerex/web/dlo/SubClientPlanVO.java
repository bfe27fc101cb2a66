/*
 * Holds either a plan or an error code and message. Each constructor fills only one side and
 * leaves the other at null or zero.
 */
package telnerex.web.dlo;

import telnerex.msgs.web.CvEntities.PlanEntity;

public class SubClientPlanVO
{
	private PlanEntity plan;
	int errorCode;
	String errorMessage;
	
	public SubClientPlanVO(int errorCode, String errorMessage)
	{
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
	
	public SubClientPlanVO(PlanEntity plan) {
		this.plan = plan;
	}
	
	
}
