/*
 * Represents one node of a template tree with a link to its parent, and decides from the node's
 * type code whether the node is a VM. itemName and the parent link play no part in equals or
 * hashCode, so nodes under different parents can match.
 */
package telnerex.web.vsa.model;

import java.util.Objects;

import telnerex.msgs.web.VirtualServer.VSObjType;

/** A node of a hypervisor's template tree (region, folder, template VM) as the UI selects it; equal by name, type and GUID. */
public class VMTemplateNode {
	private String itemName;
	private String name;
	private Integer type;
	private String strGUID;
	/**
	 * Marked transient, so Java serialization leaves the parent link out.
	 */
	private transient VMTemplateNode parent;

	public VMTemplateNode(String itemName, String name, Integer type, String strGUID, VMTemplateNode parent) {
		this.itemName = itemName;
		this.name = name;
		this.type = type;
		this.strGUID = strGUID;
		this.parent = parent;
	}

	public String getItemName() {
		return itemName;
	}

	public String getName() {
		return name;
	}

	public Integer getType() {
		return type;
	}

	public String getStrGUID() {
		return strGUID;
	}

	public VMTemplateNode getParent() {
		return parent;
	}

	public boolean isVM() {
		// A null type is not a VM; otherwise the Integer is unboxed and compared with the VM and
		// VMTemplate codes.
		return type != null && (type == VSObjType.VM.getEnumValue() || type == VSObjType.VMTemplate.getEnumValue());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof VMTemplateNode)) {
			return false;
		}
		VMTemplateNode other = (VMTemplateNode) o;
		return Objects.equals(name, other.name) && Objects.equals(type, other.type) && Objects.equals(strGUID, other.strGUID);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, type, strGUID);
	}
}
