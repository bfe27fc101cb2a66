/*
 * Holds the session's refresh listeners and broadcasts refresh events to them. The set is backed
 * by a WeakHashMap, so a listener disappears once nothing else references it. Every method that
 * touches the set synchronizes on it.
 */
package telnerex.web.util.refresh;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.SessionScoped;

@SessionScoped
public class RefreshListenerRegistry implements Serializable {

	/**
	 * Transient because writeObject and readObject serialize the listeners by hand.
	 */
	private transient Set<RefreshListener> refreshListeners;

	@PostConstruct
	private void init() {
		refreshListeners = Collections.newSetFromMap(new WeakHashMap<RefreshListener, Boolean>());
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		synchronized (refreshListeners) {
			for (RefreshListener listener : refreshListeners) {
				if (listener instanceof Serializable) {
					out.writeObject(listener);
				}
			}
		}
		// The null marks the end of the listener list for readObject.
		out.writeObject(null);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The transient field is null after defaultReadObject, so the set is rebuilt before the
		// saved listeners are added back.
		init();
		for (Object listener = in.readObject(); listener != null; listener = in.readObject()) {
			refreshListeners.add((RefreshListener) listener);
		}
	}

	@PreDestroy
	private void preDestroy() {
		synchronized (refreshListeners) {
			refreshListeners.clear();
		}
	}

	public void registerListener(RefreshListener refreshListener) {
		synchronized (refreshListeners) {
			refreshListeners.add(refreshListener);
		}
	}

	public void removeListener(RefreshListener refreshListener) {
		synchronized (refreshListeners) {
			refreshListeners.remove(refreshListener);
		}
	}

	public void notifyListeners(String state, Map<String, Object> stateParams) {
		synchronized (refreshListeners) {
			// One event, with id 0, is built only when listeners exist and is shared by all of
			// them; listeners run while the set's lock is held.
			if (!refreshListeners.isEmpty()) {
				RefreshEvent re = new RefreshEvent(state, stateParams);
				refreshListeners.forEach(listener -> {
					if (listener != null) {
						listener.refreshRequested(re);
					}
				});
			}
		}
	}
}
