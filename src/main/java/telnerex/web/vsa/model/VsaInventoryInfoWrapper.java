package telnerex.web.vsa.model;

import java.util.ArrayList;
import java.util.List;

import telnerex.msgs.web.EVGui.VMInventoryInfo;
import telnerex.msgs.web.VirtualServer.VSObjType;

/** An inventory entry (resource pool or VM) with what a destination browse shows of it: power state, host and children. */
public class VsaInventoryInfoWrapper extends VMInventoryInfo {
	private boolean poweredOff;
	private String esxHost;
	private final List<VMInventoryInfo> inventoryInfo = new ArrayList<>();

	public void setType(VSObjType type) {
		setType(type.getEnumValue());
	}

	public void setPoweredOff(boolean poweredOff) {
		this.poweredOff = poweredOff;
	}

	public void setEsxHost(String esxHost) {
		this.esxHost = esxHost;
	}

	public List<VMInventoryInfo> getInventoryInfo() {
		return inventoryInfo;
	}
}
