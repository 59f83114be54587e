// Stand-in for the platform SDK's answer callback (a sign-in and billing service that no registry
// serves); see com.fgwansdk.FGwan.
package com.fivegwan.multisdk.api;

import android.os.Bundle;

public interface ResultListener {

	void onSuccess(Bundle result);

	void onFailture(int code, String msg);
}
