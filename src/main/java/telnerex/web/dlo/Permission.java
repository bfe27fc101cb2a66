/*
 * Plan permissions, each with a fixed integer code that getEnumValue returns; for example,
 * Plan_Edit gives 157.
 */
package telnerex.web.dlo;

public enum Permission {
    // @formatter:off
	Plan_View(31),
	Plan_Create(156),
	Plan_Edit(157),
	Plan_Delete(158),
	Plan_Association(159)
	;
	// @formatter:on

    int value;

    private Permission(int enumVal) {
        this.value = enumVal;
    }

    public int getEnumValue() {
        return this.value;
    }
}
