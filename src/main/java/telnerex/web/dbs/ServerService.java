package telnerex.web.dbs;

import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;

/** Reading answers of database operations that come back either as the task answer or as an error. */
public class ServerService {

	/** A non-zero error answer throws with its message; a task answer is returned; anything else gives null. */
	@SuppressWarnings("rawtypes")
	public CreateTaskResp processResponseAndThrowError(ServerResponse serviceResp, Integer clientId) {
		Object resp = serviceResp.getResponse();
		if (resp instanceof GenericResp) {
			GenericResp error = (GenericResp) resp;
			if (error.getErrorCode() != 0) {
				throw new ServerException(error.getErrorMessage());
			}
		} else if (resp instanceof CreateTaskResp) {
			return (CreateTaskResp) resp;
		}
		return null;
	}
}
