/*
 * Serializable holder of the signed-in user's id, name and GUID, with plain getters and setters.
 */
package telnerex.web.core.model;

import java.io.Serializable;

/** The signed-in user's identity. */
public class UserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An Integer, so null means the id is not set.
     */
    private Integer userId;
    private String userName;
    private String userGUID;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGUID() {
        return userGUID;
    }

    public void setUserGUID(String userGUID) {
        this.userGUID = userGUID;
    }
}
