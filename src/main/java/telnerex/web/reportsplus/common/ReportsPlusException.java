package telnerex.web.reportsplus.common;

/** A reports engine operation that failed, with the engine's message. */
public class ReportsPlusException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ReportsPlusException(String message, Throwable cause) {
		super(message, cause);
	}
}
