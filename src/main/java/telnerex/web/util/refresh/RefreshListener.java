/*
 * Callback that RefreshListenerRegistry invokes with each broadcast RefreshEvent.
 */
package telnerex.web.util.refresh;

public interface RefreshListener {

	public void refreshRequested(RefreshEvent refreshEvent);
}
