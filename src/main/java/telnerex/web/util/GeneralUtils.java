/*
 * Static helpers that copy a user's id, name and GUID between the message-layer UserEntity and the
 * web core model UserEntity, plus a null-or-empty string check; the private constructor prevents
 * instances.
 */
package telnerex.web.util;

import telnerex.msgs.web.CvEntities.UserEntity;

public class GeneralUtils {

	private GeneralUtils() {
	}

	public static UserEntity fromLocalToXUserEntity(telnerex.web.core.model.UserEntity localUe) {

		UserEntity userEntity = new UserEntity();

		userEntity.setUserId(localUe.getUserId());
		userEntity.setUserName(localUe.getUserName());
		userEntity.setUserGUID(localUe.getUserGUID());

		return userEntity;
	}

	public static telnerex.web.core.model.UserEntity fromXUserEntityToLocal(UserEntity ue) {

		telnerex.web.core.model.UserEntity userEntity = new telnerex.web.core.model.UserEntity();

		userEntity.setUserId(ue.getUserId());
		userEntity.setUserName(ue.getUserName());
		userEntity.setUserGUID(ue.getUserGUID());

		return userEntity;
	}

	/**
	 * A string made only of spaces counts as non-empty here.
	 */
	public static boolean isNullOrEmpty(final String string) {
		return string == null || string.isEmpty();
	}

}
