/*
 * Keeps an in-memory prefix tree of the words in user and group names, for type-ahead suggestions
 * when sharing. getUsersList rebuilds it from alertsService once a minute or more has passed: it
 * fetches the list, clears the old data and calls insert for each name. insert stores the
 * ShareUsers under a unique key in map, then adds each whitespace-separated word to the trie and
 * to wordMap. search walks the trie to the node for the query's last word, collects complete words
 * below it and turns each into users through wordMap and map. The rebuild and search both lock the
 * class object.
 */
package telnerex.web.alerts;

import telnerex.msgs.web.App.ShareUsers;
import telnerex.msgs.web.App.UsersForSharingResp;
import telnerex.web.core.Global;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Default;
import javax.inject.Inject;

@Default
@Global
@ApplicationScoped
public class UserSuggestionList {

	/**
	 * Sentinel with content ' ' and a null parent; search drops its content when it rebuilds a
	 * word.
	 */
	private Node root;
	/**
	 * Lowercased full name to user; when names repeat, the key gets a #n suffix.
	 */
	private Map<String, ShareUsers> map;
	private Map<String, List<String>> wordMap;
	private Boolean isBuilt = false;
	private LocalDateTime expiryDate;
	/**
	 * In minutes, compared with Duration.toMinutes, so only whole elapsed minutes count.
	 */
	private static final int REFRESH_INTERVAL = 1;

	@Inject
	AlertsService alertsService;

	/**
	 * Also called by clearUserSuggestions to replace the trie and both maps with empty ones.
	 */
	@PostConstruct
	private void UserSuggestionListInit() {
		root = new Node(' ', null);
		map = new HashMap<>();
		wordMap = new HashMap<>();
	}

	/**
	 * An empty name is skipped. Inserting "Ann Lee" twice gives keys "ann lee" and "ann lee#1",
	 * and the words "ann" and "lee" each list both keys.
	 */
	public void insert(String s, ShareUsers userInfo) {
		Node current = root;
		s = s.toLowerCase();
		if (s.length() == 0) {
			return;
		}
		String key = s;
		for (int n = 1; map.containsKey(key); n++) {
			key = s + "#" + n;
		}
		map.put(key, userInfo);
		// Splits on single whitespace characters, so two spaces in a row give an empty token,
		// which the loop skips.
		String[] words = s.split("[\\s]");
		for (String item : words) {
			if (item.length() == 0) {
				continue;
			}
			insertItem(item, key, current);
			current = root;
		}
	}

	private void insertItem(String item, String s, Node current) {
		// Each word maps to the key of every user whose lowercased name contains it. Users of the
		// same name get keys with a #n suffix, so each keeps their own entry.
		if (wordMap.containsKey(item)) {
			List<String> list = wordMap.get(item);
			list.add(s);
			wordMap.put(item, list);
		} else {
			List<String> list = new ArrayList<String>();
			list.add(s);
			wordMap.put(item, list);
		}

		// Follows an existing child or adds one for each character, then marks the last node as a
		// word end; a repeated word only re-marks the same node.
		for (int j = 0; j < item.length(); j++) {
			Node child = current.subNode(item.charAt(j));
			if (child != null) {
				current = child;
			} else {
				current.child.add(new Node(item.charAt(j), current));
				current = current.subNode(item.charAt(j));
			}
			// Set marker to mark end of a word
			if (j == item.length() - 1)
				current.marker = true;
		}
	}

	/**
	 * @param s
	 * @return search result set
	 */
	public List<UserAndGroupNode> search(String s) {
		// Before the first build finishes, waits 500 ms once so a concurrent rebuild can fill the
		// trie, then searches either way.
		if (!isBuilt) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {

			}
		}
		// Same lock as the rebuild block in getUsersList, so a search and a rebuild don't
		// interleave.
		synchronized (UserSuggestionList.class) {
			s = s.toLowerCase();
			String[] originalWord = s.split("[\\s]");
			// Only the last word is matched, so "john sm" searches for "sm"; an all-whitespace
			// query gives "", which matches from the root.
			s = originalWord.length == 0 ? "" : originalWord[originalWord.length - 1];
			List<UserAndGroupNode> returnList = new ArrayList<UserAndGroupNode>();
			Node current = root;
			// Iterate through Trie
			for (int i = 0; i < s.length(); i++) {
				// When no word starts with the prefix, the result is null rather than an empty
				// list.
				if (current.subNode(s.charAt(i))==null)
					return null;
				else
					current = current.subNode(s.charAt(i));
			}

			// Depth-first with an explicit stack; the last child pushed is visited first, so
			// results are not in alphabetical order.
			Stack<Node> stack = new Stack<>();
			stack.push(current);
			while (!stack.isEmpty()) {
				Node currentNode = stack.pop();
				if (currentNode != null) {
					if (currentNode.marker == true) {
						// Found a word so prepare the word
						StringBuilder sbr = new StringBuilder();
						sbr.append(currentNode.content);
						Node tempNode = currentNode;
						// Climbs to the root and prepends each parent's character, skipping the
						// root's: a, n, n gives "ann".
						while (tempNode.parent != null) {
							tempNode = tempNode.parent;
							if (tempNode.parent != null)
								sbr.insert(0, tempNode.content);
						}
						// Find original words
						String word = sbr.toString();
						List<String> wlist = wordMap.get(word.toLowerCase());
						for (String fullWord : wlist) {
							returnList.add(new UserAndGroupNode(word, map.get(fullWord)));
							// Stops at 10 suggestions, even in the middle of one word's key list.
							if (returnList.size() == 10)
								return returnList;
						}
					}
					for (Node childNode : currentNode.getChildren()) {
						stack.push(childNode);
					}
				}
			}
			return returnList;
		}
	}

	/**
	 * Resets Trie and wordMap
	 */
	public void clearUserSuggestions() {
		// Leaves expiryDate unchanged; only getUsersList sets it.
		isBuilt = false;
		UserSuggestionListInit();
	}

	/**
	 * Get List of users and groups for sharing
	 */
	public void getUsersList() {
		// Expiry is checked before the remote call and again under the lock, so a thread that
		// loses the race doesn't rebuild. A null or empty response keeps the old data and the old
		// time, so the next call fetches again.
		if (isExpired()) {
			UsersForSharingResp usersResponse = alertsService.getUsersList();
			if (usersResponse == null || usersResponse.getUsers() == null || usersResponse.getUsers().size() <= 0) {
				return;
			}
			synchronized (UserSuggestionList.class) {
				if (isExpired()) {
					// Holds the build time; isExpired measures the time elapsed since it.
					expiryDate = LocalDateTime.now();
					clearUserSuggestions();
					for (ShareUsers userInfo : usersResponse.getUsers()) {
						insert(userInfo.getName(), userInfo);
					}
				}
				isBuilt = true;
			}
		}
	}

	private boolean isExpired() {
		LocalDateTime currentDate = LocalDateTime.now();
		if (expiryDate == null) {
			return true;
		}
		// For example, 59 seconds after a build gives 0 minutes and no refresh; at 60 seconds it
		// gives 1 and a refresh.
		long diffMinutes = Duration.between(expiryDate, currentDate).toMinutes();
		if (diffMinutes >= REFRESH_INTERVAL) {
			return true;
		}
		return false;
	}
}
