package telnerex.web.vsa.model;

/** Validation status of a replicated VM. */
public enum DrVmValidationStatusEnum {
	NOT_VALIDATED, VALIDATION_SUCCEEDED, VALIDATION_FAILED
}
