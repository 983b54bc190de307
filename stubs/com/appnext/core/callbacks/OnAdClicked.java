// Stand-in for the AppNext ad SDK's callback of the same name, which can't be had here.
package com.appnext.core.callbacks;

public interface OnAdClicked {
	void adClicked();
}
