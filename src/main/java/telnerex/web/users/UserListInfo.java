/*
 * Holds a list of UserInfo entries and a separate total count, and is the response type of the
 * users.do handler. The count is stored independently and is never derived from the list's size.
 */
package telnerex.web.users;

import telnerex.msgs.web.App.UserInfo;

import java.util.List;

public class UserListInfo {
	  private int totalUsersCount;

	  private List<UserInfo> usersList;
	  
	  public UserListInfo(int totalUsersCount, List<UserInfo> usersList) {
		this.totalUsersCount = totalUsersCount;
		this.usersList = usersList;
	}

	public int getTotalUsersCount() {
		return totalUsersCount;
	}

	public void setTotalUsersCount(int totalUsersCount) {
		this.totalUsersCount = totalUsersCount;
	}

	public List<UserInfo> getUsersList() {
		return usersList;
	}

	public void setUsersList(List<UserInfo> usersList) {
		this.usersList = usersList;
	}
	  
	  

}
