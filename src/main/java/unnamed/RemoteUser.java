/*
 * Holds a remote user's package name, pid and uid and also wraps them in an Android
 * MediaSessionManager.RemoteUserInfo built once at construction.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUser extends BaseRemoteUser {

	public final MediaSessionManager.RemoteUserInfo remoteUserInfo;

	public RemoteUser(String packageName, int pid, int uid) {
		super(packageName, pid, uid);

		remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
	}
}
