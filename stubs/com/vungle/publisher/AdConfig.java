// Plain stand-in for the Vungle video SDK's ad settings: accepted and used for nothing.
package com.vungle.publisher;

public class AdConfig {
    AdConfig() {
    }

    public void setIncentivized(final boolean incentivized) {
    }

    public void setIncentivizedUserId(final String userId) {
    }

    public void setIncentivizedCancelDialogTitle(final String title) {
    }

    public void setIncentivizedCancelDialogBodyText(final String bodyText) {
    }

    public void setIncentivizedCancelDialogCloseButtonText(final String closeButtonText) {
    }

    public void setIncentivizedCancelDialogKeepWatchingButtonText(final String keepWatchingButtonText) {
    }
}
