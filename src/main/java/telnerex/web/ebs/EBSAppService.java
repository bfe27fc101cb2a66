package telnerex.web.ebs;

import java.util.List;

import javax.inject.Inject;

import telnerex.msgs.web.Ida.VAppOperation;
import telnerex.msgs.web.Api.VirtualApp;
import telnerex.web.dr.DRGroupService;

/** Oracle EBS apps: the generic enterprise app groups, as GenAppService lists them. */
public class EBSAppService {

	@Inject
	DRGroupService drGroupService;

	public List<VirtualApp> getEBSApps() {
		return drGroupService.getDRGroups(String.valueOf(VAppOperation.GenericEnterpriseApp.getEnumValue()), "true");
	}
}
