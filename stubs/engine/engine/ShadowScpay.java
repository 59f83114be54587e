// Stand-in for the game's native engine (a host, not rebuilt): a Robolectric shadow of the native
// methods of scpay that the Java side calls.
package engine;

import com.jaltalin.kdsg.scpay;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(scpay.class)
public class ShadowScpay {

	// Each EnterGame call as "account|appid|platform".
	public static final List<String> entered = new ArrayList<String>();
	public static int returnMainCount;
	public static int offlinePrompt;

	public static void reset() {
		entered.clear();
		returnMainCount = 0;
		offlinePrompt = 0;
	}

	@Implementation
	protected static void EnterGame(String account, String appId, int platformId) {
		entered.add(account + "|" + appId + "|" + platformId);
	}

	@Implementation
	protected static void scReturnMain() {
		returnMainCount++;
	}

	@Implementation
	protected static int scOfflinePrompt() {
		return offlinePrompt;
	}

	@Implementation
	protected static String scGetResourcesPath() {
		return RuntimeEnvironment.getApplication().getFilesDir() + "/";
	}
}
