/*
 * Turns a user's free-text command into an Intent describing what to do.
 */
package telnerex.web.nlp;

public interface NLPService {

	public Intent getIntent(String command);
	
}
