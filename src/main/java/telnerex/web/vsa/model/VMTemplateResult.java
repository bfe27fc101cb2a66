package telnerex.web.vsa.model;

import java.util.LinkedList;
import java.util.Queue;

/** The template nodes the UI selected and excluded, with the region and the hypervisor to expand them on. */
public class VMTemplateResult {
	private Queue<VMTemplateNode> selectedNodes = new LinkedList<>();
	private LinkedList<VMTemplateNode> excludedNodes = new LinkedList<>();
	private String regionName;
	private Integer clientId;
	private Integer instanceId;

	public Queue<VMTemplateNode> getSelectedNodes() {
		return selectedNodes;
	}

	public LinkedList<VMTemplateNode> getExcludedNodes() {
		return excludedNodes;
	}

	public String getRegionName() {
		return regionName;
	}

	public Integer getClientId() {
		return clientId;
	}

	public Integer getInstanceId() {
		return instanceId;
	}
}
