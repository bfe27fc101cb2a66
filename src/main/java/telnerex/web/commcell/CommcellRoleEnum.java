/*
 * Lists commcell roles, each with an int code. After NOTCONFIGURED's 0, each code is a distinct
 * power of two, and getEnumValue returns it.
 */
package telnerex.web.commcell;

public enum CommcellRoleEnum {
	NOTCONFIGURED(0),
	ROUTERCOMMCELL(1),
	ROUTERCOMMCELL_SERVICECOMMCELL(2),
	IDPCOMMCELL(4), 
	IDPCOMMCELL_SERVICECOMMCELL(8),
	CLOUDSERVICE(16),
	ONPRIM_SUBSCRIBER_OF_CLOUDSERVICE(32);

	int value;

	CommcellRoleEnum(int value) {
		this.value = value;
	}

	public int getEnumValue() {
		return value;
	}
}
