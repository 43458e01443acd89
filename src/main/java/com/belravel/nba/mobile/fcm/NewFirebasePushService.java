/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is logged and passed
 * to the third-party integration manager. Each incoming message the manager does not claim as its
 * own is forwarded as its data map, together with this service, to BetterC2DMManager.
 */
package com.belravel.nba.mobile.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;

public class NewFirebasePushService extends FirebaseMessagingService
{

	public static final String FIREBASE_APP_BELRAVEL = "BelraVel";

	private static final String TAG = "NewFirebasePushService";

	@Override
	public void onNewToken(String token) {
		DLog.v(TAG, "Token refreshed. New token:" + token);
		YinzThirdPartyIntegrationManager.setPushToken(token);
	}

	@Override
	public void onMessageReceived(RemoteMessage message)
	{
		DLog.v(TAG, "FCM message received:");
		if (!YinzThirdPartyIntegrationManager.isThirdPartyPush(message))
		{
			BetterC2DMManager.adaptedHandleIncomingMessage(this, message.getData());
		}
	}

}
